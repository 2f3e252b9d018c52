/*
 * Uploads pings. PingWrapper builds a Ping from a signed payload and attaches extras.
 * PingBatch.split cuts a ping list into chunks of at most 400. sendPings posts one batch as a
 * single JSON array, and the caller checks PingResponse.isCreated to see whether the server
 * answered 201 Created.
 */
package com.microblink.blinkid.secured;

import com.microblink.blinkid.entities.recognizers.SignedPayload;
import com.microblink.blinkid.ping.Ping;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class PingSender {
  static PingResponse sendPings(PingBatch batch) throws HttpClient.HttpException, JSONException {
    HttpClient client;
    try {
      URL url = new URL("https://ping.example/api/v2/ping;multi");
      client = new HttpClient(url);
    } catch (Exception e) {
      throw new HttpClient.HttpException(e);
    }

    client.open();
    List pings = batch.getPings();
    JSONArray array = new JSONArray();

    // Each ping serializes itself, and the array keeps the batch order.
    for (Ping ping : (List<Ping>) pings) {
      array.put(ping.toJson());
    }

    client.postArray(array);
    return new PingResponse(client.getResponseCode());
  }

  static final class PingResponse {
    private final int statusCode;

    PingResponse(int statusCode) {
      this.statusCode = statusCode;
    }

    final boolean isCreated() {
      return this.statusCode == 201;
    }
  }

  static final class PingBatch {
    private final List pings;

    private PingBatch(List pings) {
      this.pings = pings;
    }

    // Splits the pings into batches of at most 400
    public static ArrayList split(ArrayList pings) {
      ArrayList batches = new ArrayList();

      int end;
      // For 900 pings the loop yields [0,400), [400,800) and [800,900), with Math.min clamping the
      // last end. Empty input gives no batches.
      for (int start = 0; start < pings.size(); start = end) {
        int batchSize = 400;
        end = start + batchSize;
        int size = pings.size();
        size = Math.min(end, size);
        // subList returns a view backed by the input list, so the input must not be structurally
        // changed while the batches are in use.
        List part = pings.subList(start, size);
        PingBatch batch = new PingBatch(part);
        batches.add(batch);
      }

      return batches;
    }

    public final List getPings() {
      return this.pings;
    }
  }

  static final class PingWrapper {
    final Ping ping;

    private PingWrapper(Ping ping) {
      this.ping = ping;
    }

    public static PingWrapper create(SignedPayload payload, TimedEventLog eventLog) {
      Ping ping = new Ping(payload.getPayload(), payload.getSignature(), payload.getSignatureVersion());
      boolean platformOnly = payload.isPlatformOnly();
      // Platform-only payloads get just the platform extra and ignore the event log. Otherwise the
      // log summary is attached only when the log has entries.
      if (platformOnly) {
        HashMap extras = new HashMap();
        extras.put("platform", "Android");
        ping.setExtras(extras);
      } else {
        boolean empty = eventLog.isEmpty();
        if (!empty) {
          HashMap summary = eventLog.summarize();
          ping.setExtras(summary);
        }
      }

      return new PingWrapper(ping);
    }

    public final Ping getPing() {
      return this.ping;
    }
  }
}
