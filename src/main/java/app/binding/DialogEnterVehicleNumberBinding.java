/*
 * Binds the dialog_enter_vehicle_number layout: an unlock button, a vehicle number input, a
 * progress bar and two text views under a ConstraintLayout root. Callers inflate through either
 * overload or pass an existing view to bind. bind resolves the five children by id in a fixed
 * order and either returns a binding holding all of them or throws for the first one not found.
 * The binding holds no state beyond these final references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class DialogEnterVehicleNumberBinding {
    /**
     * Exposed only through getRoot, typed as ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final Button btnUnlock;
    public final EditText etVehicleNumber;
    public final ProgressBar progressBar;
    public final TextView title;
    public final TextView tvNotice;

    private DialogEnterVehicleNumberBinding(ConstraintLayout rootView
            ,Button btnUnlock
            ,EditText etVehicleNumber
            ,ProgressBar progressBar
            ,TextView title
            ,TextView tvNotice
            ) {
        this.rootView = rootView;
        this.btnUnlock=btnUnlock;
        this.etVehicleNumber=etVehicleNumber;
        this.progressBar=progressBar;
        this.title=title;
        this.tvNotice=tvNotice;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with no parent and nothing attached.
     */
    public static DialogEnterVehicleNumberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When given, the parent supplies layout params during inflation. The root is attached
     * separately because inflating with attachToRoot true would return the parent, and bind needs
     * the layout's own root.
     */
    public static DialogEnterVehicleNumberBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_enter_vehicle_number, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogEnterVehicleNumberBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Leaving this block by break skips the constructor and falls through to the exception,
        // carrying the id set just before the failed lookup. For example, a layout without
        // tv_notice passes four lookups and reports tv_notice.
        missingId: {
            id = R.id.btn_unlock;
            Button btnUnlock = ViewBindings.findChildViewById(rootView, id);
            if (btnUnlock == null) {
                break missingId;
            }

            id = R.id.et_vehicle_number;
            EditText etVehicleNumber = ViewBindings.findChildViewById(rootView, id);
            if (etVehicleNumber == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_notice;
            TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvNotice == null) {
                break missingId;
            }

            // Runs only after all five lookups succeed; the cast needs a ConstraintLayout root.
            return new DialogEnterVehicleNumberBinding((ConstraintLayout) rootView
                    , btnUnlock
                    , etVehicleNumber
                    , progressBar
                    , title
                    , tvNotice);
        }
        // Only reached through a break, so id is always one of the five looked-up ids.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
