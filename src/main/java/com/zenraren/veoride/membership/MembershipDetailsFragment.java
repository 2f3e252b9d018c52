/*
 * Shows one membership taken from the fragment arguments and buys it for the user. onCreate reads
 * the membership and the saved token, and the lifecycle runs it before onCreateView, where the
 * payment-method request and the price display use them. The payment-method request enables the
 * purchase button only on code 0. A tap then sends a buy request, and a code-0 reply ends in a
 * success event and the host activity closing. Each request shows the shared progress bar, and
 * both of its callbacks hide it again.
 */
package com.zenraren.veoride.membership;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenraren.veoride.R;
import com.zenraren.veoride.base.models.GenericResponse;
import com.zenraren.veoride.membership.api.MembershipApi;
import com.zenraren.veoride.membership.home.MembershipHomeScreen;
import com.zenraren.veoride.membership.models.AvailableMembershipData;
import com.zenraren.veoride.membership.models.BuyMembershipRequest;
import com.zenraren.veoride.message.Event;
import com.zenraren.veoride.net.client.ApiClient;
import com.zenraren.veoride.utils.ErrorBottomDialog;
import com.zenraren.veoride.utils.error.ErrorMessages;
import com.zenraren.veoride.wallet.api.WalletApi;
import com.zenraren.veoride.wallet.bean.PaymentMethod;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MembershipDetailsFragment extends Fragment {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.membership_detail_price_textview)
    TickerView priceTextview;

    @BindView(R.id.purchase_button)
    Button purchaseButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_membership_details, container, false);
        // Binding must come before the two calls below, which touch progressBar, purchaseButton
        // and priceTextview.
        ButterKnife.bind(this, view);

        loadPaymentMethods();
        updatePriceText();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the arguments are missing or hold no entry under this key, the getPrice call on the
        // next line throws a NullPointerException.
        selectedMembership = getArguments().getParcelable("bundle_selected_membership");
        Log.d(MembershipDetailsFragment.class.getSimpleName(), selectedMembership.getPrice() + "price");
        sharedPreferences = getActivity().getSharedPreferences("save_name", Context.MODE_PRIVATE);
        // When no token was saved, the literal text "null" is sent as the token, not a Java null.
        token = sharedPreferences.getString("token", "null");
    }

    private AvailableMembershipData selectedMembership;
    private SharedPreferences sharedPreferences;
    private String token;

    private void requestPurchase() {
        // Only the membership id varies between purchases; both boolean flags are fixed.
        BuyMembershipRequest request = new BuyMembershipRequest(false, selectedMembership.getId(), true);
        showProgress();
        buyMembership(token, request);
    }

    /**
     * Reached through the debounced click listener set up by
     * MembershipDetailsFragment_ViewBinding.
     */
    @OnClick(R.id.purchase_button)
    void onPurchaseButtonClick() {
        requestPurchase();
    }

    /**
     * Acts only on a visible bar and switches it to INVISIBLE; showProgress acts only on
     * INVISIBLE, so a bar set to GONE elsewhere is never shown again by these two methods.
     */
    private void hideProgress() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Loads the user's payment methods; the purchase button is enabled only when the request succeeds.
     */
    private void loadPaymentMethods(){
        showProgress();

        WalletApi walletApi = ApiClient.INSTANCE.getRetrofit(1).create(WalletApi.class);
        Call<GenericResponse<List<PaymentMethod>>> callAsync = walletApi.getPaymentMethods(token);

        callAsync.enqueue(new Callback<GenericResponse<List<PaymentMethod>>>() {
            @Override
            public void onResponse(Call<GenericResponse<List<PaymentMethod>>> call, Response<GenericResponse<List<PaymentMethod>>> response) {
                hideProgress();
                GenericResponse<List<PaymentMethod>> paymentMethodResponse = response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses; then no dialog
                // appears and the button's enabled state is left as it was.
                if (paymentMethodResponse != null) {
                    int statusResponse = paymentMethodResponse.getCode();
                    if (statusResponse == 0) {
                        purchaseButton.setEnabled(true);
                    } else {
                        // Any nonzero code opens an error sheet whose text is looked up from that
                        // code.
                        ErrorBottomDialog.showHttpError(getContext(), getFragmentManager(), statusResponse, ErrorMessages.getMessage(statusResponse));
                    }
                }
            }

            @Override
            public void onFailure(Call<GenericResponse<List<PaymentMethod>>> call, Throwable t) {
                // A network failure only hides the progress bar: no message appears, and the
                // button is not enabled.
                hideProgress();
            }
        });
    }

    private void updatePriceText() {
        priceTextview.setCharacterLists(TickerUtils.a());
        priceTextview.setCharacterLists(TickerUtils.b());
        // For a price of 9.5 this gives "$9.50" in an English locale, while a locale with a
        // decimal comma gives "$9,50".
        priceTextview.setText(String.format(Locale.getDefault(), "$%.2f", selectedMembership.getPrice()));
    }

    private void onPurchaseSuccess() {

        // Hands an Event tagged "buy_membership_success" to the default EventBus, then finishes
        // the host activity, which takes this fragment with it.
        EventBus.getDefault().k(new Event("buy_membership_success"));
        getActivity().finish();
    }

    private void showProgress() {
        if (progressBar != null && progressBar.getVisibility() == View.INVISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the token as an argument instead of reading the field; requestPurchase shows the
     * progress bar before calling, and both callbacks here hide it.
     */
    public void buyMembership(String token, BuyMembershipRequest membershipReq) {
        MembershipApi membershipApi = ApiClient.INSTANCE.getRetrofit(1)
                .create(MembershipApi.class);
        Call<GenericResponse<Boolean>> callAsync = membershipApi.buyMembership(token,
                membershipReq);
        callAsync.enqueue(new Callback<GenericResponse<Boolean>>() {
            @Override
            public void onResponse(Call<GenericResponse<Boolean>> call, Response<GenericResponse<Boolean>> response) {
                hideProgress();
                GenericResponse<Boolean> result = response.body();

                if (result != null) {
                    int httpCode = result.getCode();

                    if (httpCode == 0) {
                        onPurchaseSuccess();
                    } else {
                        // Every nonzero code gets the same fixed dialog, unlike
                        // loadPaymentMethods, which shows a message chosen by code.
                        ErrorBottomDialog
                                .showErrorCode1001(getContext(), getFragmentManager());
                    }
                }

            }

            @Override
            public void onFailure(Call<GenericResponse<Boolean>> call, Throwable t) {
                hideProgress();
                // The failure is only logged, with MembershipHomeScreen's simple name as the tag;
                // the user sees no message.
                Log.d(MembershipHomeScreen.class.getSimpleName(), "onFailure" + t.getMessage());
            }
        });
    }
}
