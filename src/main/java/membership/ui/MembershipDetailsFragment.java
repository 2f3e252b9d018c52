/*
 * Shows one membership, passed in through the fragment arguments, and lets the user buy it. When
 * the view is created, the fragment checks the saved token with the server. Tapping the button
 * sends a purchase request for that membership's id. A success reply posts a
 * buy_membership_success event and closes the hosting activity, while error codes open dialogs.
 * Both calls run asynchronously through Retrofit and share one progress bar.
 */
package membership.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.zenraren.veoride.R;
import com.zenraren.veoride.base.models.GenericResponse;
import com.zenraren.veoride.membership.home.MembershipPresenter;
import com.zenraren.veoride.membership.models.AvailableMembershipData;
import com.zenraren.veoride.membership.models.BuyMembershipRequest;
import com.zenraren.veoride.message.Event;
import com.zenraren.veoride.utils.DialogUtils;
import com.robinhood.ticker.TickerView;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import errors.ErrorMessages;
import com.zenraren.veoride.net.client.ApiClient;
import com.zenraren.veoride.membership.api.MembershipApi;
import api.VerificationApi;
import com.robinhood.ticker.TickerUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * View that allows the user to purchase a membership
 */
public class MembershipDetailsFragment extends Fragment {

  private SharedPreferences prefs;
  TickerView priceView;
  Button purchaseButton;
  ProgressBar progressBar;
  private String token;
  private AvailableMembershipData membership;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments holding a Parcelable under bundle_selected_membership, the next line
    // throws a NullPointerException.
    membership = getArguments().getParcelable("bundle_selected_membership");
    Log.d(MembershipDetailsFragment.class.getSimpleName(), membership.getPrice() + "price");
    prefs = getActivity().getSharedPreferences("save_name", Context.MODE_PRIVATE);
    // When no token is saved, the literal string "null" is what later requests send.
    token = prefs.getString("token", "null");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_membership_details, container, false);
    priceView = root.findViewById(R.id.membership_detail_price_textview);
    progressBar = root.findViewById(R.id.progress_bar);
    purchaseButton = root.findViewById(R.id.purchase_button);
    purchaseButton.setOnClickListener(this::onPurchaseClicked);
    // The check is asynchronous, so the price is bound and shown while it is still pending.
    verifyMembership();
    bindPrice();
    return root;
  }

  // The purchase button is only enabled once the server answers this check with code 0.
  private void verifyMembership() {
    showProgress();

    Retrofit retrofit = ApiClient.INSTANCE.getRetrofit(1);
    VerificationApi service = retrofit.create(VerificationApi.class);

    Call<GenericResponse<Object>> availableMemberships = service.verify(token);
    availableMemberships.enqueue(new retrofit2.Callback<GenericResponse<Object>>() {
      @Override
      public void onFailure(Call<GenericResponse<Object>> call, Throwable t) {
        hideProgress();
      }

      @Override
      public void onResponse(Call<GenericResponse<Object>> call, Response<GenericResponse<Object>> response) {
        hideProgress();
        final GenericResponse<Object> body = response.body();
        // A missing body, as Retrofit gives for a non-2xx status, leaves the button untouched and
        // shows nothing.
        if (body != null) {
          final int code = body.getCode();
          if (code == 0) {
            purchaseButton.setEnabled(true);
          } else {
            // Any non-zero code opens a dialog with the message ErrorMessages maps to that code.
            DialogUtils.showHttpError(getContext(), getFragmentManager(), code, ErrorMessages.getMessage(code));
          }
        }
      }
    });
  }

  private void hideProgress() {
    // INVISIBLE keeps the bar's space in the layout; showProgress only switches it back from that
    // state.
    if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
      progressBar.setVisibility(View.INVISIBLE);
    }
  }

  private void bindPrice() {
    priceView.setCharacterLists(TickerUtils.provideNumberList());
    priceView.setCharacterLists(TickerUtils.provideAlphabeticalList());
    // Same format as the list cards: a price of 12 becomes $12.00 where the locale uses a decimal
    // point.
    priceView.setText(String.format(Locale.getDefault(), "$%.2f", membership.getPrice()));
  }

  private void onPurchaseClicked(View view) {
    purchaseMembership();
  }

  private void showProgress() {
    if (progressBar != null && progressBar.getVisibility() == View.INVISIBLE) {
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  private void purchaseMembership() {
    BuyMembershipRequest request = new BuyMembershipRequest(false, membership.getId(), true);
    showProgress();
    sendPurchase(token, request);
  }

  /**
   * Progress is hidden again on every outcome, whether the request fails or gets a reply.
   */
  public void sendPurchase(final String token, BuyMembershipRequest request) {
    Retrofit retrofit = ApiClient.INSTANCE.getRetrofit(1);

    MembershipApi service = retrofit.create(MembershipApi.class);
    Call<GenericResponse<Boolean>> call = service.buyMembership(token, request);
    call.enqueue(new retrofit2.Callback<GenericResponse<Boolean>>() {
      @Override
      public void onFailure(Call<GenericResponse<Boolean>> call, Throwable t) {
        hideProgress();
        Log.d(MembershipPresenter.class.getSimpleName(), "onFailure" + t.getMessage());
      }

      @Override
      public void onResponse(Call<GenericResponse<Boolean>> call, Response<GenericResponse<Boolean>> response) {
        hideProgress();
        final GenericResponse<Boolean> body = response.body();
        if (body != null) {
          // Only code 0 counts as a purchase; any other code shows the generic payment error
          // rather than a message for that code.
          if (body.getCode() == 0) {
            onPurchaseSuccess();
          } else {
            DialogUtils.showPaymentError(getContext(), getFragmentManager());
          }
        }
      }
    });
  }

  /**
   * The event is posted on the default EventBus before the activity finishes; getActivity must
   * still be non-null when the reply arrives.
   */
  private void onPurchaseSuccess() {
    final Event e = new Event("buy_membership_success");
    EventBus.getDefault().post(e);
    getActivity().finish();
  }
}
