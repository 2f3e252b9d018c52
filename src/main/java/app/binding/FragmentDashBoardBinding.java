/*
 * Maps the fragment_dash_board layout into typed fields: three RelativeLayout areas, the icons and
 * labels inside them, and two image buttons. inflate builds the tree and delegates to bind. bind
 * checks nine children in declaration order and, if all resolve, builds the binding around the
 * RelativeLayout root. An absent child ends binding with an exception that names the first missing
 * id, so code using the fields need not check them for null. The class keeps no state beyond these
 * references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class FragmentDashBoardBinding {
    private final RelativeLayout rootView;
    /**
     * Looked up by id gr_linear, as a RelativeLayout like the two ride buttons.
     */
    public final RelativeLayout grLinear;
    public final RelativeLayout groupRideButton;
    public final ImageView groupIcon;
    public final TextView groupText;
    public final ImageView myLocationButton;
    public final ImageView reportIssueButton;
    public final ImageView scanIcon;
    public final TextView scanText;
    public final RelativeLayout singleRideButton;

    private FragmentDashBoardBinding(RelativeLayout rootView
            ,RelativeLayout grLinear
            ,RelativeLayout groupRideButton
            ,ImageView groupIcon
            ,TextView groupText
            ,ImageView myLocationButton
            ,ImageView reportIssueButton
            ,ImageView scanIcon
            ,TextView scanText
            ,RelativeLayout singleRideButton
            ) {
        this.rootView = rootView;
        this.grLinear=grLinear;
        this.groupRideButton=groupRideButton;
        this.groupIcon=groupIcon;
        this.groupText=groupText;
        this.myLocationButton=myLocationButton;
        this.reportIssueButton=reportIssueButton;
        this.scanIcon=scanIcon;
        this.scanText=scanText;
        this.singleRideButton=singleRideButton;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * There is no single-argument inflate; pass null and false to inflate without a parent. The
     * root is added to the parent only after inflation, so bind receives the layout root itself.
     */
    public static FragmentDashBoardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dash_board, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDashBoardBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The nine lookups run in field order, and the first one that returns null breaks out with
        // id still set to it. If scanicon and scantext were both absent, only scanicon would be
        // reported, because the break happens before scantext is looked up.
        missingId: {
            id = R.id.gr_linear;
            RelativeLayout gr_linear = ViewBindings.findChildViewById(rootView, id);
            if (gr_linear == null) {
                break missingId;
            }

            id = R.id.group_ride_button;
            RelativeLayout group_ride_button = ViewBindings.findChildViewById(rootView, id);
            if (group_ride_button == null) {
                break missingId;
            }

            // The ids here are groupicon and grouptext in lower case, while the fields are
            // groupIcon and groupText.
            id = R.id.groupicon;
            ImageView groupicon = ViewBindings.findChildViewById(rootView, id);
            if (groupicon == null) {
                break missingId;
            }

            id = R.id.grouptext;
            TextView grouptext = ViewBindings.findChildViewById(rootView, id);
            if (grouptext == null) {
                break missingId;
            }

            // myLocationButton and reportIssueButton are ImageViews found by camel-case ids,
            // unlike the underscore ids above.
            id = R.id.myLocationButton;
            ImageView myLocationButton = ViewBindings.findChildViewById(rootView, id);
            if (myLocationButton == null) {
                break missingId;
            }

            id = R.id.reportIssueButton;
            ImageView reportIssueButton = ViewBindings.findChildViewById(rootView, id);
            if (reportIssueButton == null) {
                break missingId;
            }

            id = R.id.scanicon;
            ImageView scanicon = ViewBindings.findChildViewById(rootView, id);
            if (scanicon == null) {
                break missingId;
            }

            id = R.id.scantext;
            TextView scantext = ViewBindings.findChildViewById(rootView, id);
            if (scantext == null) {
                break missingId;
            }

            id = R.id.single_ride_button;
            RelativeLayout single_ride_button = ViewBindings.findChildViewById(rootView, id);
            if (single_ride_button == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; this cast is made only after every lookup
            // succeeds.
            return new FragmentDashBoardBinding((RelativeLayout) rootView
                    , gr_linear
                    , group_ride_button
                    , groupicon
                    , grouptext
                    , myLocationButton
                    , reportIssueButton
                    , scanicon
                    , scantext
                    , single_ride_button);
        }
        // Reached only by a break; the numeric id is turned into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
