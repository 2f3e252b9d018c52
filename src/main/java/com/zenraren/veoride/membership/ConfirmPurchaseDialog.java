/*
 * Full-screen dialog that confirms buying the one membership passed in its arguments, showing its
 * price, the user's balance and the default card before charging. onCreateView binds the views and
 * then starts two requests at once. The user-profile request returns a deposit that reshapes the
 * charge amount, and the payment-methods request enables the charge button when it succeeds. Both
 * share one progress bar, so whichever finishes first hides it. Charging sends a purchase request
 * with the current auto-renew choice; success posts an event and finishes the host activity.
 */
package com.zenraren.veoride.membership;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zenraren.veoride.R;
import com.zenraren.veoride.base.models.GenericResponse;
import com.zenraren.veoride.membership.api.MembershipApi;
import com.zenraren.veoride.membership.home.MembershipHomeScreen;
import com.zenraren.veoride.membership.models.AvailableMembershipData;
import com.zenraren.veoride.membership.models.BuyMembershipRequest;
import com.zenraren.veoride.message.Event;
import com.zenraren.veoride.net.client.ApiClient;
import com.zenraren.veoride.settings.UserProfileData;
import com.zenraren.veoride.utils.ErrorBottomDialog;
import com.zenraren.veoride.utils.errors.ErrorMessages;
import com.zenraren.veoride.wallet.bean.PaymentMethod;
import com.zenraren.veoride.wallet.api.PaymentMethodApi;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmPurchaseDialog extends DialogFragment {
    @BindView(R.id.membership_type_textview)
    TextView membershipTypeTextview;
    @BindView(R.id.membership_price_textview)
    TextView membershipPriceTextview;
    @BindView(R.id.membership_original_price_textvierw)
    TextView membershipOriginalPriceTextview;
    @BindView(R.id.current_balance_textview)
    TextView currentBalanceTextview;
    @BindView(R.id.auto_renew_switch)
    Switch autoRenewSwitch;
    @BindView(R.id.auto_renew_layout)
    ConstraintLayout autoRenewLayout;
    @BindView(R.id.charde_from_balance_layout)
    ConstraintLayout chargeFromBalanceLayout;
    @BindView(R.id.card_brand_imageview)
    ImageView cardIconImageview;
    @BindView(R.id.last_four_digits_textview)
    TextView lastFourDigitsTextview;

    @BindView(R.id.payment_info_layout)
    ConstraintLayout paymentInfoLayout;

    /**
     * Read from the arguments in onCreate; every later method uses it without a null check.
     */
    private AvailableMembershipData selectedMembership;
    /**
     * Kept in step with the auto-renew switch and read only when the purchase request is built.
     */
    private boolean autoRenew = false;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.charge_button)
    Button chargeButton;
    private SharedPreferences sharedPreferences;
    private String token;

    /**
     * The request takes the switch state and membership id at click time; the third argument is
     * always true here.
     */
    private void buyMembership() {
        BuyMembershipRequest buyMembershipRequest = new BuyMembershipRequest(autoRenew, selectedMembership.getId(), true);
        showProgressBar();
        sendBuyRequest(token, buyMembershipRequest);
    }

    private void hideProgressBar() {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the saved cards; a transport failure or a null body only hides the progress bar and
     * leaves the charge button as it is.
     */
    private void loadPaymentMethods() {
        showProgressBar();
        ApiClient.INSTANCE
                .getRetrofit(1)
                .create(PaymentMethodApi.class)
                .getPaymentMethods(token)
                .enqueue(new Callback<GenericResponse<List<PaymentMethod>>>() {
                    @Override
                    public void onFailure(Call<GenericResponse<List<PaymentMethod>>> call, Throwable t) {
                        hideProgressBar();
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(Call<GenericResponse<List<PaymentMethod>>> call, Response<GenericResponse<List<PaymentMethod>>> response) {
                        hideProgressBar();
                        GenericResponse<List<PaymentMethod>> tGenericResponse = response.body();
                        if (tGenericResponse != null) {
                            int responseCode = tGenericResponse.getCode();
                            if (responseCode == 0) {
                                List<PaymentMethod> cardsList = new ArrayList<>(tGenericResponse.getData());
                                // The info layout is revealed only when the copied list is
                                // non-empty and the layout is still GONE. The first card flagged
                                // default is then shown; if no card is flagged, the layout appears
                                // without card details.
                                if (cardsList.size() != 0 && paymentInfoLayout.getVisibility() == View.GONE) {
                                    paymentInfoLayout.setVisibility(View.VISIBLE);
                                    for (PaymentMethod card : cardsList) {
                                        if (card.isDefault()) {
                                            showPaymentMethod(card);
                                            break;
                                        }
                                    }
                                }
                                // Enabled on every code-0 response, even when the card list is
                                // empty.
                                chargeButton.setEnabled(true);
                            } else {
                                // Any non-zero code shows an error sheet with the message mapped
                                // from that code.
                                ErrorBottomDialog.showError(getContext(), getFragmentManager(), responseCode, ErrorMessages.getMessage(responseCode));
                            }
                        }
                    }
                });
    }

    private void showMembershipDetails() {
        // The label joins the pedal-bike string, the title and " Pass*", and the price is shown
        // with a dollar sign before the deposit is known.
        membershipTypeTextview.setText(getString(R.string.str_pedal_bike) + " " + selectedMembership.getTitle() + " Pass*");
        membershipPriceTextview.setText("$" + selectedMembership.getPrice());
        // Auto-renew controls appear only for renewable memberships.
        autoRenewLayout.setVisibility(selectedMembership.isRenewable() ? View.VISIBLE : View.GONE);
        showProgressBar();
        fetchDepositBalance();
    }

    private void onPurchaseSuccess() {
        // Other screens can react to this string event; the dialog then closes by finishing its
        // host activity rather than by calling dismiss.
        EventBus.getDefault().post(new Event("buy_membership_success"));
        getActivity().finish();
    }

    /**
     * Picks one of three cases by deposit. Zero or less charges the full price. A deposit below
     * the price reveals the balance rows and sets both price text and button to the difference;
     * for example, price 20 and deposit 5 gives a balance row of "- $5.0" and a final price of
     * 15.00. A deposit at or above the price switches the button to the charge-from-balance text.
     */
    private void updateChargeAmount(UserProfileData userProfileData) {
        double userDeposit = userProfileData.getDeposit();
        if (userDeposit <= 0) {
            // just show the price as it is
            chargeButton.setText(getString(R.string.charge_card) + selectedMembership.getPrice());
        } else if (userDeposit < selectedMembership.getPrice()) {
            // show full price original
            // current balance
            // final price
            chargeFromBalanceLayout.setVisibility(View.VISIBLE);
            // show prices
            membershipOriginalPriceTextview.setText("$" + selectedMembership.getPrice());
            currentBalanceTextview.setText("- $" + userDeposit);
            // Formatted to two decimals in the default locale, so the decimal separator follows
            // the device settings.
            String finalPrice = String.format("%.2f", selectedMembership.getPrice() - userDeposit);
            membershipPriceTextview.setText("$" + finalPrice);

            // change button text
            chargeButton.setText(getString(R.string.charge_card) + finalPrice);
        } else {
            // In this case the button text carries no amount and chargeFromBalanceLayout keeps its
            // current visibility.
            chargeButton.setText(getString(R.string.charge_from_current));
        }
    }

    /**
     * Brand strings are compared exactly and case-sensitively against four values; any other brand
     * keeps the previous icon, while the last-four text is always set.
     */
    private void showPaymentMethod(PaymentMethod card) {
        // also , update the card icon accordingly
        if ("Visa".equals(card.getBrand())) {
            cardIconImageview.setImageResource(R.drawable.visa_icon);
        } else if ("Discovery".equals(card.getBrand())) {
            cardIconImageview.setImageResource(R.drawable.discover_icon);
        } else if ("American Express".equals(card.getBrand())) {
            cardIconImageview.setImageResource(R.drawable.american_icon);
        } else if ("MasterCard".equals(card.getBrand())) {
            cardIconImageview.setImageResource(R.drawable.mastercard_icon);
        }
        lastFourDigitsTextview.setText("ending in " + card.getLast4());
    }

    private void showProgressBar() {
        if (progressBar != null && progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Code 0 completes the purchase and any other code shows the default error sheet. A null body
     * or a transport failure only hides the progress bar, and failures are also logged.
     */
    public void sendBuyRequest(String token, BuyMembershipRequest membership) {
        ApiClient.INSTANCE
                .getRetrofit(1)
                .create(MembershipApi.class)
                .buyMembership(token, membership)
                .enqueue(new Callback<GenericResponse<Boolean>>() {
                    @Override
                    public void onFailure(Call<GenericResponse<Boolean>> call, Throwable t) {
                        hideProgressBar();
                        Log.d(MembershipHomeScreen.class.getSimpleName(), "onFailure" + t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<GenericResponse<Boolean>> call, Response<GenericResponse<Boolean>> response) {
                        hideProgressBar();
                        GenericResponse<Boolean> tGenericResponse = response.body();
                        if (tGenericResponse != null) {
                            if (tGenericResponse.getCode() == 0) {
                                onPurchaseSuccess();
                            } else {
                                ErrorBottomDialog.showDefaultError(getContext(), getFragmentManager());
                            }
                        }
                    }
                });
    }

    @OnCheckedChanged(R.id.auto_renew_switch)
    public void onAutoRenewSwitched(boolean toggled) {
        this.autoRenew = toggled;
    }

    @OnClick(R.id.cancel_button)
    void onCancelButtonClick() {
        dismiss();
    }

    @OnClick(R.id.charge_button)
    void onChargeButtonClick() {
        buyMembership();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        // getArguments is used without a null check, so the dialog must be created with arguments
        // that hold the membership under this key.
        selectedMembership = getArguments().getParcelable("bundle_selected_membership");
        sharedPreferences = getActivity().getSharedPreferences("save_name", Context.MODE_PRIVATE);
        // A missing token falls back to the string "null", which is then sent with every request.
        token = sharedPreferences.getString("token", "null");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm_purchase, container, false);
        // Binding must come before showMembershipDetails and loadPaymentMethods, because they and
        // their callbacks write to the bound views.
        ButterKnife.bind(this, view);
        // show the membership details
        // name, price
        showMembershipDetails();

        // load payment methods
        loadPaymentMethods();
        return view;
    }
    @OnClick(R.id.edit_card_button)
    public void onPaymentMethidButtonClick() {
        EventBus.getDefault().post(new Event("ACTION_EDIT_PAYMENT_METHOD"));
        dismiss();
        getActivity().finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window here, once the dialog exists, to full width and content height.
        Dialog dialog = getDialog();

        // if the dialog is not null, we specifty parameters for it
        if (null != dialog) {
            dialog.getWindow().setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Every branch hides the progress bar. Only a code-0 response passes the profile to
     * updateChargeAmount, so on any other outcome the price and button keep their earlier text.
     */
    public void fetchDepositBalance() {
        ApiClient.INSTANCE
                .getRetrofit(1)
                .create(PaymentMethodApi.class)
                .getUserProfile(token)
                .enqueue(new Callback<GenericResponse<UserProfileData>>() {
                    @Override
                    public void onFailure(Call<GenericResponse<UserProfileData>> call, Throwable t) {
                        hideProgressBar();
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onResponse(Call<GenericResponse<UserProfileData>> call, Response<GenericResponse<UserProfileData>> response) {
                        GenericResponse<UserProfileData> tGenericResponse = response.body();
                        if (tGenericResponse != null) {
                            if (tGenericResponse.getCode() == 0) {
                                UserProfileData userProfileData = tGenericResponse.getData();
                                // set balance
                                hideProgressBar();
                                updateChargeAmount(userProfileData);
                            } else {
                                hideProgressBar();
                            }
                        } else {
                            hideProgressBar();
                        }
                    }
                });
    }
}
