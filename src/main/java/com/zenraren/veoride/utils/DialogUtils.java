/*
 * Bottom-anchored error dialog, kept as one shared fragment instance. Each show method writes the
 * error kind and code, and sometimes a message, into static fields, then adds or re-shows that
 * instance. onCreateView reads those fields through applyErrorContent to fill the layout, and the
 * OK button is the only way to close it.
 */
package com.zenraren.veoride.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenraren.veoride.R;
import com.zenraren.veoride.base.BaseActivity;

public class DialogUtils extends DialogFragment {

    ImageView errorIcon;
    TextView sorryText;
    TextView errorCodeText;
    TextView errorMessageText;
    private OnOkListener listener;
    /**
     * These static fields carry content from the show methods to the views and persist between
     * shows. A value not overwritten, such as errorMessage after showNetworkError, keeps its last
     * setting.
     */
    private static String errorCode;
    private static int errorKind;
    private static String errorMessage;

    private static DialogUtils instance;

    /**
     * Notifies the listener, if one is set, before dismissing.
     */
    private void onOkClicked(View button){
        if (listener!=null) listener.onConfirm();
        dismiss();
    }

    /**
     * If the single instance is already attached it is shown again; otherwise it is added under
     * the tag. commitAllowingStateLoss lets this run after the host has saved its state, but the
     * transaction is then lost on restore. The instance must exist before this call.
     */
    public static void showDialog(FragmentManager manager, String tag) {
        FragmentTransaction trans = manager.beginTransaction();
        if (instance.isAdded()) {
            trans.show(instance);
        } else {
            trans.add(instance, tag);
        }
        trans.commitAllowingStateLoss();
    }

    public static void showHttpError(Context context, FragmentManager manager, int code, String message) {
        errorKind = 10;
        errorCode = String.valueOf(code);
        errorMessage = message;

        // A finishing activity gets no dialog, but the static fields above have already been
        // overwritten.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            if (activity.isFinishing()) {
                return;
            }
        }

        if (instance == null) instance = new DialogUtils();
        showDialog(manager, "Http request failed");
    }

    public static void showNetworkError(Context context, FragmentManager manager) {
        errorKind = 1001;
        errorCode = String.valueOf(1001);

        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            if (activity.isFinishing()) {
                return;
            }
        }

        if (instance == null) instance = new DialogUtils();
        showDialog(manager, "Http request failed");
    }

    /**
     * Kind 6 has no case in applyErrorContent, so only the code line changes, reading Error
     * code:8001.
     */
    public static void showPaymentError(Context context, FragmentManager manager) {
        errorKind = 6;
        errorCode = String.valueOf(8001);

        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            if (activity.isFinishing()) {
                return;
            }
        }

        if (instance == null) instance = new DialogUtils();
        showDialog(manager, "Http request failed");
    }
    private void applyErrorContent(int errorKind) {
        switch (errorKind){
            case 5:
                errorMessageText.setText(getString(R.string.add_a_payment_method));
                break;
            case 8:
                errorMessageText.setText(getString(R.string.str_please_enter_valid_card_info));
                break;
            case 7:
                errorMessageText.setText(getString(R.string.ride_not_available));
                break;

            case 10:
                errorMessageText.setText(errorMessage);
                break;
            // This text is replaced just below because errorCode is set, so kind 1001 ends up
            // showing Error code:1001.
            case 1001:
                errorCodeText.setText("Error Code:1001");
                break;
        }

        // With no stored code, the line is hidden but keeps its space in the layout.
        if (!TextUtils.isEmpty(errorCode)) {
            errorCodeText.setText("Error code:" + errorCode);
        } else {
            errorCodeText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dialog_unlock_issue, container, false);
        errorIcon = (ImageView) view.findViewById(R.id.error_icon);
        sorryText = (TextView) view.findViewById(R.id.sorry_textview);
        errorCodeText = (TextView) view.findViewById(R.id.error_code_textview);
        errorMessageText = (TextView) view.findViewById(R.id.error_message_textview);
        view.findViewById(R.id.ok_button).setOnClickListener((v) -> onOkClicked(v) );
        // Content is applied only when the view is built. An instance that is already added and
        // merely shown again keeps its earlier content.
        applyErrorContent(errorKind);
        // Back press and outside touches do not dismiss it, which leaves onOkClicked as the exit.
        setCancelable(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is embedded rather than shown as a dialog. Otherwise
        // the window is pinned to the bottom at full width and content height.
        if (dialog != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface OnOkListener{
        public void onConfirm();
    }
}
