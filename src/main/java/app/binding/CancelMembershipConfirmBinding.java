/*
 * Maps the cancel_membership_confirm_fragment layout onto typed references. inflate builds the
 * view tree and passes its root to bind. bind looks up one button and two text views by resource
 * ID and stores them, with the root, in an object whose fields never change. If a required child
 * is missing, bind throws a NullPointerException that names the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;

import androidx.viewbinding.ViewBindings;

/** View binding for the cancel_membership_confirm_fragment layout. */
public final class CancelMembershipConfirmBinding {
    private final ConstraintLayout rootView;

    public final Button btnManage;

    public final TextView tvDetail;

    public final TextView tvHeader;

    private CancelMembershipConfirmBinding(ConstraintLayout rootView, Button btnManage,
            TextView tvDetail, TextView tvHeader) {
        this.rootView = rootView;
        this.btnManage = btnManage;
        this.tvDetail = tvDetail;
        this.tvHeader = tvHeader;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CancelMembershipConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false means parent only supplies layout parameters. The addView below does the
        // attaching, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.cancel_membership_confirm_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CancelMembershipConfirmBinding bind(View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup, so the throw can name the lookup that failed. For
            // example, with btn_manage present but tv_detail absent, control leaves the nested
            // checks, tv_header is never searched, and the message names tv_detail.
            id = R.id.btn_manage;
            Button btnManage = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnManage != null) {
                id = R.id.tv_detail;
                TextView tvDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (tvDetail != null) {
                    id = R.id.tv_header;
                    TextView tvHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvHeader != null) {
                        // If rootView is not a ConstraintLayout, this cast throws
                        // ClassCastException even when all three children were found.
                        return new CancelMembershipConfirmBinding((ConstraintLayout) rootView, btnManage, tvDetail,
                                tvHeader);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
