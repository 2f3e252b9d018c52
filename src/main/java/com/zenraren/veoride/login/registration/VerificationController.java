/*
 * Requests an SMS verification code for a phone number and turns the reply into view-model
 * updates. bindViewModel must run first: it stores the view model and publishes a click handler in
 * signupStep. That handler sends the number currently held in the view model. errorFlag is true
 * while a request is in flight, and both callbacks set it back to false. Code 0 posts the action
 * for the code-entry page. Any other code goes to verifyCodeResult, and a NoInternetException
 * failure posts the no-internet action.
 */
package com.zenraren.veoride.login.registration;

import android.text.TextUtils;
import android.view.View;

import com.zenraren.veoride.base.NoInternetException;
import com.zenraren.veoride.base.models.GenericResponse;
import com.zenraren.veoride.utils.Analytics;

import com.zenraren.veoride.net.client.ApiClient;

import timber.log.Timber;

import api.VerificationApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerificationController {

  /**
   * The callbacks read this field when they run, so a reply to an earlier request updates
   * whichever view model is bound by then.
   */
  private TestVerificationViewModel viewModel;

  private void onSendClicked(View view) {
    sendVerificationCode(
        viewModel.getPhoneNumber().getValue());
  }

  public void bindViewModel(TestVerificationViewModel testVerificationViewModel) {
    this.viewModel = testVerificationViewModel;
    // Each bind replaces the handler stored by any earlier bind.
    viewModel.getSignupStep().setValue(view -> onSendClicked(view));
  }

  public void sendVerificationCode(String str) {
    // Logs whether the view model is unbound, which is the case where the call below does nothing.
    Timber.d(String.valueOf(this.viewModel == null));
    // An empty or null number, or no bound view model, sends nothing and leaves every value
    // unchanged.
    if (!TextUtils.isEmpty(str) && this.viewModel != null) {
      viewModel.getPhoneNumber().setValue(str);
      viewModel.getErrorFlag().setValue(true);
      // A number that is not a plain long, such as one with spaces, throws NumberFormatException
      // here before any request is enqueued.
      ApiClient.INSTANCE.getRetrofit(1)
          .create(VerificationApi.class)
          .sendSmsCode(Long.parseLong(str))
          .enqueue(
              new Callback<GenericResponse<Object>>() {
                @Override
                public void onFailure(Call<GenericResponse<Object>> call, Throwable th) {
                  viewModel.getErrorFlag().setValue(false);
                  if (th instanceof NoInternetException) {
                    viewModel.getCustomerSupportActionLive()
                        .setValue(
                            "nav_to_internet_failure");
                  }
                }

                @Override
                public void onResponse(
                    Call<GenericResponse<Object>> call,
                    Response<GenericResponse<Object>> response) {
                  viewModel.getErrorFlag().setValue(false);
                  GenericResponse<Object> body = response.body();

                  // A missing body takes the HTTP status, so it is not handled like success.
                  int statusCode = body != null ? body.getCode() : response.code();
                  // Logged for every response, whatever code it carries.
                  Analytics.logEvent("sms_sent", null);
                  // Example: a body with code 0 opens the code-entry page. An HTTP 500 with no
                  // body gives 500, which goes to verifyCodeResult, and
                  // TestVerificationFragment2.onErrorCode treats it as an error.
                  if (statusCode == 0) {
                    viewModel.getCustomerSupportActionLive()
                        .setValue(
                            "to_enter_verification_code_page");
                  } else {
                    viewModel.getVerifyCodeResult()
                        .setValue(statusCode);
                  }
                }
              });
    }
  }
}
