/*
 * Shows one shared error dialog anchored to the bottom of the screen, filled from static fields
 * that the static show methods set. Each show method stores an error type and code, returns early
 * if the context is a finishing BaseActivity, creates the shared instance if there is none, and
 * then calls showDialog. showDialog re-shows the instance if it is already attached to the same
 * manager, replaces it if it is attached to another manager, or adds it otherwise. The view reads
 * the static fields when it is created, so they must be set before showing. The OK button notifies
 * the listener if one is set and then closes the dialog.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenraren.veoride.R;
import com.zenraren.veoride.base.BaseActivity;

public class ErrorBottomDialog extends DialogFragment {

    public interface OkClickListener {
        void onConfirm();
    }

    /**
     * One dialog reused across calls; it is swapped for a new instance when it is attached to a
     * different FragmentManager.
     */
    private static ErrorBottomDialog sharedInstance;

    @BindView(R.id.error_icon)
    ImageView errorIconImageview;

    @BindView(R.id.sorry_textview)
    TextView sorryTextview;

    @BindView(R.id.error_code_textview)
    TextView errorCodeTextview;

    @BindView(R.id.error_message_textview)
    TextView errorMessageTextview;


    /**
     * These are static so that a replacement instance still sees them when its view is created;
     * they hold whatever the most recent show method stored.
     */
    private static int errorType = 0;
    private static String errorCode;
    private static String errorMessage;
    private OkClickListener okClickListener;
    private Unbinder unbinder;


    /**
     * Sets the message from the type: 5, 7 and 8 use string resources, 10 uses errorMessage, and
     * other types keep the layout's text. Then the code line is set from errorCode. For example,
     * showHttpError(ctx, fm, 404, "Timeout") stores type 10 and code "404", giving "Timeout" and
     * "Error code:404".
     */
    private void updateErrorViews(int errorType) {
        switch (errorType) {
            case 5:
                errorMessageTextview.setText(getString(R.string.add_a_payment_method));
                break;
            case 7:
                errorMessageTextview.setText(getString(R.string.ride_not_available));
                break;
            case 8:
                errorMessageTextview.setText(getString(R.string.str_please_enter_valid_card_info));
                break;
            case 10:
                errorMessageTextview.setText(errorMessage);
                break;
            case 1001:
                errorCodeTextview.setText("Error Code:1001");
                break;
        }
        // A null or empty code hides the code view but keeps its space, because INVISIBLE is used
        // rather than GONE.
        if (!TextUtils.isEmpty(errorCode)) {
            errorCodeTextview.setText("Error code:" + errorCode);
        } else {
            errorCodeTextview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Expects sharedInstance to be non-null; every show method creates it before calling here.
     */
    public static void showDialog(FragmentManager fragmentManager, String tag) {
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (sharedInstance.isAdded()) {
            if (sharedInstance.getFragmentManager() == fragmentManager) {
                // Texts are refreshed only when the view exists, because the bound fields are set
                // only then; otherwise onCreateView fills them.
                if (sharedInstance.getView() != null)
                    sharedInstance.updateErrorViews(errorType);
                transaction.show(sharedInstance);
            } else {
                // The dialog is attached to another manager, so it is dismissed and a fresh
                // instance is added; that instance reads the static fields in onCreateView.
                sharedInstance.dismissAllowingStateLoss();
                sharedInstance = new ErrorBottomDialog();
                transaction.add(sharedInstance, tag);
            }
        } else {
            transaction.add(sharedInstance, tag);
        }
        // Commits even after state is saved; the transaction may then be lost instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    public static void showHttpError(Context context, FragmentManager fragmentManager, int errorCode, String errorMessage) {
        errorType = 10;
        ErrorBottomDialog.errorCode = String.valueOf(errorCode);
        ErrorBottomDialog.errorMessage = errorMessage;
        // Returns without showing anything, but the static values set above stay in place.
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing())
            return;

        if (sharedInstance == null)
            sharedInstance = new ErrorBottomDialog();
        showDialog(fragmentManager, "Http request failed");
    }

    public static void showErrorCode1001(Context context, FragmentManager fragmentManager) {
        errorType = 1001;
        ErrorBottomDialog.errorCode = String.valueOf(1001);
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing())
            return;

        if (sharedInstance == null)
            sharedInstance = new ErrorBottomDialog();
        showDialog(fragmentManager, "Http request failed");
    }

    public static void showErrorCode8001(Context context, FragmentManager fragmentManager) {
        errorType = 6;
        ErrorBottomDialog.errorCode = String.valueOf(8001);
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing())
            return;

        if (sharedInstance == null)
            sharedInstance = new ErrorBottomDialog();
        showDialog(fragmentManager, "Http request failed");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before updateErrorViews, which writes to the bound fields.
        View v = inflater.inflate(R.layout.dialog_unlock_issue, container, false);
        unbinder = ButterKnife.bind(this, v);
        updateErrorViews(errorType);
        // Back and outside taps cannot close the dialog, so it closes only through the OK button.
        setCancelable(false);
        return v;
    }

    @OnClick(R.id.ok_button)
    public void onOkButtonClick() {
        if (okClickListener != null) {
            okClickListener.onConfirm();
        }
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing unbinder makes a repeated call skip unbind, which throws once bindings are
        // cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Places the dialog at the bottom of the screen at full width, with its height fitted
            // to the content.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
