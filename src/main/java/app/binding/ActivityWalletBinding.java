/*
 * Gives typed access to the container, progress bar and two included layouts of the
 * activity_wallet layout. The inflate overloads build the view tree and pass its root to bind.
 * bind looks up four children in order, wraps the included popup and toolbar in their own
 * bindings, and only then calls the private constructor. If any lookup fails, bind throws with the
 * first absent id instead of returning a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class ActivityWalletBinding {
    private final LinearLayout rootView;
    /**
     * Child with id container, typed as FrameLayout; the generic lookup in bind casts to this type
     * on assignment, so a view of another type under that id fails there with ClassCastException.
     */
    public final FrameLayout container;
    public final PoorNetworkBinding popupLostConnection;
    public final ProgressBar progressBar;
    public final ToolbarBinding toolbar;

    private ActivityWalletBinding(LinearLayout rootView
            ,FrameLayout container
            ,PoorNetworkBinding popupLostConnection
            ,ProgressBar progressBar
            ,ToolbarBinding toolbar
            ) {
        this.rootView = rootView;
        this.container=container;
        this.popupLostConnection=popupLostConnection;
        this.progressBar=progressBar;
        this.toolbar=toolbar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityWalletBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent false the root comes back unattached and the caller must add it; true
     * needs a non-null parent.
     */
    public static ActivityWalletBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_wallet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityWalletBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in the order shown, so when several views are absent the exception names the
        // earliest one.
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.popup_lost_connection;
            View popup_lost_connection = ViewBindings.findChildViewById(rootView, id);
            if (popup_lost_connection == null) {
                break missingId;
            }
            PoorNetworkBinding popupLostConnectionBinding = PoorNetworkBinding.bind(popup_lost_connection);

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding toolbar1 = ToolbarBinding.bind(toolbar);

            // The root must be a LinearLayout for this cast to succeed.
            return new ActivityWalletBinding((LinearLayout) rootView
                    , container
                    , popupLostConnectionBinding
                    , progressBar
                    ,toolbar1);
        }
        // Reached only through a break, so id is one of the four looked-up ids.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
