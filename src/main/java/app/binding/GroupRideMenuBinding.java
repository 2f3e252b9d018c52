/*
 * Binds the group ride menu screen, which includes two sub-layouts, a lost-connection popup and a
 * toolbar, each wrapped in its own binding. inflate creates the layout, and bind checks seven
 * required views in order: popup, progress bar, riders text, start button, terms text, toolbar and
 * vehicle list. For the two includes, only the included root is found here; it is then handed to
 * PoorNetworkBinding.bind or ToolbarBinding.bind. A missing view ends with an exception naming its
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenraren.veoride.R;

import androidx.viewbinding.ViewBindings;

public final class GroupRideMenuBinding {
  private final LinearLayout rootView;

  public final PoorNetworkBinding popupLostConnection;

  public final ProgressBar progressBar;

  public final TextView ridesText;

  public final Button startRide;

  public final TextView termsAndConditions;

  public final ToolbarBinding toolbar;

  public final RecyclerView vehicleRecyclerView;

  private GroupRideMenuBinding(LinearLayout rootView,
      PoorNetworkBinding popupLostConnection,
      ProgressBar progressBar, TextView ridesText, Button startRide,
      TextView termsAndConditions, ToolbarBinding toolbar,
      RecyclerView vehicleRecyclerView) {
    this.rootView = rootView;
    this.popupLostConnection = popupLostConnection;
    this.progressBar = progressBar;
    this.ridesText = ridesText;
    this.startRide = startRide;
    this.termsAndConditions = termsAndConditions;
    this.toolbar = toolbar;
    this.vehicleRecyclerView = vehicleRecyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent, so the root gets no layout params from a parent and
   * nothing is attached.
   */
  public static GroupRideMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GroupRideMenuBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the root is added afterwards,
    // and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.activity_groupridemenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GroupRideMenuBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.popup_lost_connection;
      // The included popup is fetched as a plain View and null-checked. Its root is then passed to
      // PoorNetworkBinding.bind to build the nested binding stored in the field.
      View popupLostConnection = ViewBindings.findChildViewById(rootView, id);
      if (popupLostConnection == null) {
        break missingId;
      }
      PoorNetworkBinding binding_popupLostConnection = PoorNetworkBinding.bind(popupLostConnection);

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.riderstext;
      TextView ridesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ridesText == null) {
        break missingId;
      }

      id = R.id.start_ride;
      Button startRide = (Button) ViewBindings.findChildViewById(rootView, id);
      if (startRide == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      TextView termsAndConditions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.vehiclerecyclerview;
      RecyclerView vehicleRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (vehicleRecyclerView == null) {
        break missingId;
      }

      return new GroupRideMenuBinding((LinearLayout) rootView, binding_popupLostConnection,
          progressBar, ridesText, startRide, termsAndConditions, binding_toolbar,
          vehicleRecyclerView);
    }
    // Reached only through a break. id then holds the first missing view's id, which
    // getResourceName converts to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
