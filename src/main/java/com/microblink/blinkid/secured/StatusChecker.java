/*
 * Queries a status service. StatusRequest gathers SDK, licence and package details. checkStatus
 * posts them as one JSON object and wraps the HTTP code and body in a StatusResponse, which counts
 * as successful only with a 200 code and a non-null body.
 */
package com.microblink.blinkid.secured;

import java.net.URL;
import java.util.TreeMap;

import org.json.JSONObject;

final class StatusChecker {
  static StatusResponse checkStatus(StatusRequest request) throws HttpClient.HttpException {
    HttpClient client;
    try {
      URL url = new URL("https://status.example/api/v1/status/check");
      client = new HttpClient(url);
    } catch (Exception e) {
      throw new HttpClient.HttpException(e);
    }

    client.open();
    // The TreeMap keeps the body keys in sorted order. The platform value is always the fixed
    // ANDROID.
    TreeMap body = new TreeMap();
    body.put("sdkName", request.sdkName);
    body.put("sdkVersion", request.sdkVersion);
    body.put("licensee", request.licensee);
    body.put("licenseId", request.licenceId);
    body.put("packageName", request.packageName);
    body.put("platform", "ANDROID");
    JSONObject json = new JSONObject(body);
    client.postObject(json);
    int statusCode = client.getResponseCode();
    String responseBody = client.getResponseBody();
    return new StatusResponse(responseBody, statusCode);
  }

  static final class StatusRequest {
    final String sdkVersion;
    final String sdkName;
    final String licenceId;
    final String licensee;
    final String packageName;

    StatusRequest(SdkInfo sdkInfo, String licenceId, String licensee, String packageName) {
      this.sdkName = StringUtil.nameOf(sdkInfo.getProduct());
      this.sdkVersion = sdkInfo.getVersion();
      this.licenceId = licenceId;
      this.licensee = licensee;
      this.packageName = packageName;
    }

    @Override
    public final String toString() {
      // Mirrors the posted body fields, including the constant platform value.
      return "Request{sdkVersion='" + this.sdkVersion + "', sdkName='" + this.sdkName + "', licenceId='" + this.licenceId + "', licensee='" + this.licensee + "', packageName='" + this.packageName + "', platform='ANDROID'}";
    }
  }

  static final class StatusResponse {
    public final String body;
    private final int statusCode;

    StatusResponse(String body, int statusCode) {
      this.statusCode = statusCode;
      this.body = body;
    }

    final boolean isSuccessful() {
      // A 200 response with a null body still counts as a failure.
      return this.statusCode == 200 && this.body != null;
    }
  }
}
