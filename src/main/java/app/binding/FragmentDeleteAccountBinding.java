/*
 * Binds the fragment_delete_account layout: three input fields with their title labels, a details
 * text, and two separate button areas, each with its own label, inside a ConstraintLayout. inflate
 * builds the tree and passes the root to bind, which resolves twelve children in order before the
 * private constructor stores them. Both the enabled and the disabled button areas are bound
 * whichever one is visible, and this class sets no visibility or text itself. If any child is
 * missing, bind throws with the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class FragmentDeleteAccountBinding {
    private final ConstraintLayout rootView;
    /**
     * Looked up by cl_delete_account_information; it is a ConstraintLayout nested inside the
     * ConstraintLayout root.
     */
    public final ConstraintLayout clDeleteAccountInformation;
    /**
     * The three EditText fields are the only inputs in this binding; reading and checking their
     * text is left to callers.
     */
    public final EditText etEmailText;
    public final EditText etPhoneNumberText;
    public final EditText etVerifyText;
    /**
     * Both button areas must exist in the layout, because a view that is only hidden is still
     * found by id but an absent one makes bind throw.
     */
    public final RelativeLayout rlDeleteAccountBtn;
    public final RelativeLayout rlDisabledDeleteAccountBtn;
    public final TextView tvDeleteAccountButtonText;
    public final TextView tvDeleteAccountDetails;
    public final TextView tvDisabledDeleteAccountButtonText;
    public final TextView tvEmailTitle;
    public final TextView tvPhoneNumberTitle;
    public final TextView tvVerifyTitle;

    /**
     * Arguments arrive in field order. Three EditTexts and six TextViews share types, so a caller
     * that swapped two of them would still compile but bind the wrong view.
     */
    private FragmentDeleteAccountBinding(ConstraintLayout rootView
            ,ConstraintLayout clDeleteAccountInformation
            ,EditText etEmailText
            ,EditText etPhoneNumberText
            ,EditText etVerifyText
            ,RelativeLayout rlDeleteAccountBtn
            ,RelativeLayout rlDisabledDeleteAccountBtn
            ,TextView tvDeleteAccountButtonText
            ,TextView tvDeleteAccountDetails
            ,TextView tvDisabledDeleteAccountButtonText
            ,TextView tvEmailTitle
            ,TextView tvPhoneNumberTitle
            ,TextView tvVerifyTitle
            ) {
        this.rootView = rootView;
        this.clDeleteAccountInformation=clDeleteAccountInformation;
        this.etEmailText=etEmailText;
        this.etPhoneNumberText=etPhoneNumberText;
        this.etVerifyText=etVerifyText;
        this.rlDeleteAccountBtn=rlDeleteAccountBtn;
        this.rlDisabledDeleteAccountBtn=rlDisabledDeleteAccountBtn;
        this.tvDeleteAccountButtonText=tvDeleteAccountButtonText;
        this.tvDeleteAccountDetails=tvDeleteAccountDetails;
        this.tvDisabledDeleteAccountButtonText=tvDisabledDeleteAccountButtonText;
        this.tvEmailTitle=tvEmailTitle;
        this.tvPhoneNumberTitle=tvPhoneNumberTitle;
        this.tvVerifyTitle=tvVerifyTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root is added to the parent only after inflation, so bind always gets the layout root; a
     * null parent works only with attachToParent false.
     */
    public static FragmentDeleteAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDeleteAccountBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // There are twelve lookups, and each writes id first, so a break on the first null leaves
        // id at that lookup. For example, a layout missing et_verify_text passes the first three
        // lookups and reports et_verify_text, never reaching the button or text lookups.
        missingId: {
            id = R.id.cl_delete_account_information;
            ConstraintLayout cl_delete_account_information = ViewBindings.findChildViewById(rootView, id);
            if (cl_delete_account_information == null) {
                break missingId;
            }

            id = R.id.et_email_text;
            EditText et_email_text = ViewBindings.findChildViewById(rootView, id);
            if (et_email_text == null) {
                break missingId;
            }

            id = R.id.et_phone_number_text;
            EditText et_phone_number_text = ViewBindings.findChildViewById(rootView, id);
            if (et_phone_number_text == null) {
                break missingId;
            }

            id = R.id.et_verify_text;
            EditText et_verify_text = ViewBindings.findChildViewById(rootView, id);
            if (et_verify_text == null) {
                break missingId;
            }

            // The enabled and disabled button containers have separate ids and are both required.
            id = R.id.rl_delete_account_btn;
            RelativeLayout rl_delete_account_btn = ViewBindings.findChildViewById(rootView, id);
            if (rl_delete_account_btn == null) {
                break missingId;
            }

            id = R.id.rl_disabled_delete_account_btn;
            RelativeLayout rl_disabled_delete_account_btn = ViewBindings.findChildViewById(rootView, id);
            if (rl_disabled_delete_account_btn == null) {
                break missingId;
            }

            id = R.id.tv_delete_account_button_text;
            TextView tv_delete_account_button_text = ViewBindings.findChildViewById(rootView, id);
            if (tv_delete_account_button_text == null) {
                break missingId;
            }

            id = R.id.tv_delete_account_details;
            TextView tv_delete_account_details = ViewBindings.findChildViewById(rootView, id);
            if (tv_delete_account_details == null) {
                break missingId;
            }

            id = R.id.tv_disabled_delete_account_button_text;
            TextView tv_disabled_delete_account_button_text = ViewBindings.findChildViewById(rootView, id);
            if (tv_disabled_delete_account_button_text == null) {
                break missingId;
            }

            id = R.id.tv_email_title;
            TextView tv_email_title = ViewBindings.findChildViewById(rootView, id);
            if (tv_email_title == null) {
                break missingId;
            }

            id = R.id.tv_phone_number_title;
            TextView tv_phone_number_title = ViewBindings.findChildViewById(rootView, id);
            if (tv_phone_number_title == null) {
                break missingId;
            }

            id = R.id.tv_verify_title;
            TextView tv_verify_title = ViewBindings.findChildViewById(rootView, id);
            if (tv_verify_title == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout throws ClassCastException if the layout root has
            // another type; the argument order here must match the constructor.
            return new FragmentDeleteAccountBinding((ConstraintLayout) rootView
                    , cl_delete_account_information
                    , et_email_text
                    , et_phone_number_text
                    , et_verify_text
                    , rl_delete_account_btn
                    , rl_disabled_delete_account_btn
                    , tv_delete_account_button_text
                    , tv_delete_account_details
                    , tv_disabled_delete_account_button_text
                    , tv_email_title
                    , tv_phone_number_title
                    , tv_verify_title);
        }
        // Only reached through a break, so id holds the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
