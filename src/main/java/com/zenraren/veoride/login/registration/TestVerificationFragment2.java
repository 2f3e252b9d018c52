/*
 * Runs the verification-code entry screen. It sends a completed code to the view model for
 * checking and clears the input when a nonzero verify result arrives. It also counts down 30
 * seconds before the button can resend the SMS. The countdown is a main-thread Handler that
 * reposts message 0 every second. onCreateView and onResendClicked start it, and resetResendState
 * stops it and re-enables the button. The injected controller must be set before onCreateView
 * runs.
 */
package com.zenraren.veoride.login.registration;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.res.ResourcesCompat;

import app.binding.FragmentTestEnterVerificationCodeBinding;

import com.zenraren.veoride.R;
import com.zenraren.veoride.login.registration.ui.TestVerificationView;

import dagger.android.support.DaggerFragment;

public class TestVerificationFragment2 extends DaggerFragment implements TestVerificationView.OnPasswordChangedListener {
    private FragmentTestEnterVerificationCodeBinding binding;
    private TestVerificationViewModel viewModel;
    /**
     * Only onResendClicked lowers this. Starting at 2, the first resend leaves 1 and the button
     * returns after its countdown. The second leaves 0, so resetResendState hides the button for
     * good.
     */
    private int resendAttempts = 2;
    /**
     * Trace: each tick shows the value, then lowers it. The screen shows 30 down to 1, the tick at
     * 0 resets, and the wait is about 30 seconds.
     */
    private int secondsRemaining = 30;
    VerificationController verificationController;

    // Ticks once per second until the resend countdown runs out.
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0 :
                    if (secondsRemaining > 0) {
                        showCountdown(secondsRemaining);
                        // The next tick is queued before the decrement; the else branch queues
                        // nothing, which ends the loop.
                        countdownHandler.sendEmptyMessageDelayed(0, 1000);
                        secondsRemaining--;
                    } else {
                        resetResendState();
                    }
                    break;
            }
        }
    };

    private void onResendClicked(View view) {
        // Only label and color change here; the next tick's showCountdown disables the button.
        binding.nextButton.setText(R.string.str_btn_resend_code_in);
        binding.nextButton.setTextColor(
                ResourcesCompat.getColor(getResources(), R.color.neutral_500, null));
        resendAttempts--;
        // The first tick runs at once and shows the current value, 30 after a reset.
        countdownHandler.sendEmptyMessage(0);
        viewModel.resendSmsCode();
    }

    private void onErrorCode(Integer i) {
        // Unboxing throws NullPointerException on a null value. Any nonzero code, including an
        // HTTP status passed on by VerificationController, clears the entered code and shows the
        // title, which onTextChanged hides again.
        if (i != 0) {
            viewModel.getErrorFlag().setValue(false);
            binding.verificationCodeView.clear();
            binding.titleTextView.setVisibility(View.VISIBLE);
        }
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    public static TestVerificationFragment2 newInstance() {
        return new TestVerificationFragment2();
    }

    private void showCountdown(int i) {
        binding.resendTextView.setVisibility(View.VISIBLE);
        String str;
        // Pads to two digits: 9 shows " : 09", 12 shows " : 12".
        if (i < 10) {
            str = "0" + i;
        } else {
            str = "" + i;
        }

        binding.resendTextView.setText(" : " + str);
        // Runs on every tick, so the button stays disabled for the whole countdown.
        binding.nextButton.setEnabled(false);
    }

    private void resetResendState() {
        viewModel.getErrorFlag().setValue(false);
        // Restored so the next countdown again starts from 30.
        secondsRemaining = 30;
        binding.resendTextView.setVisibility(View.GONE);
        // Each tick disabled the button, so after a countdown this branch restores the resend
        // label and color.
        if (!binding.nextButton.isEnabled()) {
            binding.nextButton.setEnabled(true);
            binding.nextButton.setText(R.string.str_btn_resend_code);
            binding.nextButton.setTextColor(
                    ResourcesCompat.getColor(getResources(), R.color.primary_content, null));
        }
        // Checked only when a countdown ends, so the last resend still gets its full countdown
        // before the button disappears.
        if (resendAttempts == 0) {
            viewModel.getToastMessage().setValue(true);
            binding.nextButton.setVisibility(View.GONE);
            binding.agreementLayout.setVisibility(View.GONE);
        }
        // Drops any queued tick, so the countdown stays stopped until sendEmptyMessage(0) starts
        // it again.
        countdownHandler.removeMessages(0);
    }

    @Override
    public void onPasswordComplete(String str) {
        // The flag is raised for every completed entry, but a verify request starts only for
        // non-empty text.
        viewModel.getErrorFlag().setValue(true);
        if (!TextUtils.isEmpty(str)) {
            viewModel.getVerificationCode().setValue(str);
            viewModel.verifyCode();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = FragmentTestEnterVerificationCodeBinding.inflate(layoutInflater, viewGroup, false);
        viewModel = TestVerificationActivity.obtainViewModel(getActivity());
        binding.setViewModel(viewModel);
        binding.setLifecycleOwner(getActivity());
        binding.verificationCodeView.setOnPasswordChangedListener(this);
        // Starts a countdown on every view creation, from whatever secondsRemaining holds at that
        // moment.
        countdownHandler.sendEmptyMessage(0);
        verificationController.bindViewModel(viewModel);
        binding.nextButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        TestVerificationFragment2.this.onResendClicked(view);
                    }
                });
        // Focuses the code view and toggles the soft keyboard, so typing can start at once.
        binding.verificationCodeView.requestFocus();
        ((InputMethodManager)requireContext().getSystemService(
                Context.INPUT_METHOD_SERVICE)).toggleSoftInput(2,
                1);

        viewModel.getVerifyCodeResult().observe(getViewLifecycleOwner(), integer -> onErrorCode(integer));
        // A tap anywhere on the root layout behaves like the back button.
        binding.rootLayout.setOnClickListener(view -> onBackClicked(view));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending ticks have to be dropped here, because handleMessage touches binding. The field
        // is kept, so a view created again for the same fragment instance can tick again.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroyView has already cleared the queue, and nothing here posts after that.
        countdownHandler = null;
    }

    @Override
    public void onTextChanged(String str) {
        // The title is hidden as soon as the user edits the code again.
        if (binding.titleTextView.getVisibility() == View.VISIBLE) {
            binding.titleTextView.setVisibility(View.INVISIBLE);
        }
    }
}
