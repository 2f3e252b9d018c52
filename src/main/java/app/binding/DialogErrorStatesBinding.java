/*
 * Wraps the dialog_error_states layout, giving typed access to its title, detail text, icon, close
 * image and two buttons. Only the three-argument inflate exists, so callers pass a parent (or null
 * with attachToParent false), or call bind on a view that is already inflated. bind looks up the
 * six children in order and returns a binding only when all are present; otherwise it throws with
 * the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class DialogErrorStatesBinding {
    private final ConstraintLayout rootView;
    public final Button btnSecond;
    public final ImageView close;
    public final TextView detail;
    /**
     * Filled from the child with id iconImageview, whose spelling differs in case from this
     * field's name.
     */
    public final ImageView iconImageView;
    public final Button okButton;
    public final TextView title;

    private DialogErrorStatesBinding(ConstraintLayout rootView
            ,Button btnSecond
            ,ImageView close
            ,TextView detail
            ,ImageView iconImageView
            ,Button okButton
            ,TextView title
            ) {
        this.rootView = rootView;
        this.btnSecond=btnSecond;
        this.close=close;
        this.detail=detail;
        this.iconImageView=iconImageView;
        this.okButton=okButton;
        this.title=title;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent is accepted only with attachToParent false; otherwise addView is called on
     * null.
     */
    public static DialogErrorStatesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_error_states, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogErrorStatesBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // There are six guarded lookups, and id is rewritten before each one, so the failure path
        // reports the lookup that returned null.
        missingId: {
            id = R.id.btnSecond;
            Button btnSecond = ViewBindings.findChildViewById(rootView, id);
            if (btnSecond == null) {
                break missingId;
            }

            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.detail;
            TextView detail = ViewBindings.findChildViewById(rootView, id);
            if (detail == null) {
                break missingId;
            }

            id = R.id.iconImageview;
            ImageView iconImageview = ViewBindings.findChildViewById(rootView, id);
            if (iconImageview == null) {
                break missingId;
            }

            id = R.id.okButton;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            // title and detail are assigned as TextView; a view of another type under these ids
            // fails at the assignment with ClassCastException.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; the cast happens only after all six views are
            // found.
            return new DialogErrorStatesBinding((ConstraintLayout) rootView
                    , btnSecond
                    , close
                    , detail
                    , iconImageview
                    , okButton
                    , title);
        }
        // Resolves the failing numeric id to its name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
