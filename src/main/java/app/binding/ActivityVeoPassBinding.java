/*
 * Holds typed references to the views of the activity_veo_pass layout so that callers need not
 * look up ids again. Either inflate overload builds the layout and hands its root to bind. bind
 * finds each required child by id, wraps the two included layouts in their own binding classes,
 * and builds the instance through the private constructor. A missing child stops binding with an
 * exception that names the absent id, so a returned binding holds a found view for every lookup.
 * The fields are final and set once, so they reflect the view tree as it was when bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class ActivityVeoPassBinding {
    private final LinearLayout rootView;
    /**
     * Filled from the child whose id is container, not from an id named after a scroll view.
     */
    public final ScrollView scrollView;
    public final PoorNetworkBinding popupLostConnection;
    public final ProgressBar progressBar;
    public final TextView samoCost;
    public final ImageView samoImg;
    public final RelativeLayout samoLay;
    public final TextView samoPass;
    public final ToolbarBinding toolbar;

    /**
     * Private so that bind is the only way to create an instance; bind has already found every
     * view before calling it.
     */
    private ActivityVeoPassBinding(LinearLayout rootView
            ,ScrollView scrollView
            ,PoorNetworkBinding popupLostConnection
            ,ProgressBar progressBar
            ,TextView samoCost
            ,ImageView samoImg
            ,RelativeLayout samoLay
            ,TextView samoPass
            ,ToolbarBinding toolbar
            ) {
        this.rootView = rootView;
        this.scrollView=scrollView;
        this.popupLostConnection=popupLostConnection;
        this.progressBar=progressBar;
        this.samoCost=samoCost;
        this.samoImg=samoImg;
        this.samoLay=samoLay;
        this.samoPass=samoPass;
        this.toolbar=toolbar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container until it is
     * added somewhere.
     */
    public static ActivityVeoPassBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and adds the root by hand when asked, while passing the
     * parent still lets the inflater build layout params. Passing attachToParent true with a null
     * parent fails at addView.
     */
    public static ActivityVeoPassBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_veo_pass, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityVeoPassBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores the id before its lookup, so when a lookup returns null and the block
        // is left, id still names the view that was not found. For example, if samo_cost is
        // absent, the three earlier lookups have succeeded and id is R.id.samo_cost.
        missingId: {
            id = R.id.container;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.popup_lost_connection;
            View popup_lost_connection = ViewBindings.findChildViewById(rootView, id);
            if (popup_lost_connection == null) {
                break missingId;
            }
            // The included layout's root view is passed to that layout's own binding class, and
            // the result is exposed here as popupLostConnection.
            PoorNetworkBinding popupLostConnectionBinding = PoorNetworkBinding.bind(popup_lost_connection);

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.samo_cost;
            TextView sam = ViewBindings.findChildViewById(rootView, id);
            if (sam == null) {
                break missingId;
            }

            id = R.id.samoimg;
            ImageView samoimg = ViewBindings.findChildViewById(rootView, id);
            if (samoimg == null) {
                break missingId;
            }

            id = R.id.samolay;
            RelativeLayout samolay = ViewBindings.findChildViewById(rootView, id);
            if (samolay == null) {
                break missingId;
            }

            id = R.id.samopass;
            TextView samopass = ViewBindings.findChildViewById(rootView, id);
            if (samopass == null) {
                break missingId;
            }

            id = R.id.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding toolbar1 = ToolbarBinding.bind(toolbar);

            // This cast requires the root to be a LinearLayout; any other root type throws
            // ClassCastException here rather than the missing-view exception.
            return new ActivityVeoPassBinding((LinearLayout) rootView
                    , scrollView
                    , popupLostConnectionBinding
                    , progressBar
                    , sam
                    , samoimg
                    , samolay
                    , samopass
                    ,toolbar1);
        }
        // Reached only by a break; getResourceName turns the numeric id into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
