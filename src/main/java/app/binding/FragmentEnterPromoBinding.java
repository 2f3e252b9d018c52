/*
 * Binds a promo-entry fragment layout with a LinearLayout root. It exposes a button, two
 * constraint containers, an edit text, a warning icon, a progress bar, a notice text and two
 * included layouts. The included layouts are the lost-connection popup and the toolbar, each
 * wrapped in its own binding. inflate passes the root to bind. bind checks every id in order and
 * throws naming the first absent one.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;

public final class FragmentEnterPromoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnUnlock;

  @NonNull
  public final ConstraintLayout clNotice;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Named vehicleNumberEditText although its layout id is et_vehicle_number.
   */
  @NonNull
  public final EditText vehicleNumberEditText;

  /**
   * Named warningIcon although its layout id is iv_warning.
   */
  @NonNull
  public final ImageView warningIcon;

  /**
   * Holds the popup's own binding, so callers reach its views through this object rather than
   * through a raw view.
   */
  @NonNull
  public final PoorNetworkBinding popupLostConnection;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the included toolbar's binding object, not the toolbar view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Named noticeText although its layout id is tv_notice.
   */
  @NonNull
  public final TextView noticeText;

  /**
   * Parameter names follow the layout ids while the fields use other names. The assignment order
   * below is what pairs each argument with its field.
   */
  private FragmentEnterPromoBinding(@NonNull LinearLayout rootView, @NonNull Button btnUnlock,
      @NonNull ConstraintLayout clNotice, @NonNull ConstraintLayout container,
      @NonNull EditText etVehicleNumber, @NonNull ImageView ivWarning,
      @NonNull PoorNetworkBinding popupLostConnection, @NonNull ProgressBar progressBar,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.btnUnlock = btnUnlock;
    this.clNotice = clNotice;
    this.container = container;
    this.vehicleNumberEditText = etVehicleNumber;
    this.warningIcon = ivWarning;
    this.popupLostConnection = popupLostConnection;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.noticeText = tvNotice;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens separately so bind always gets the
    // fragment's own root.
    View root = inflater.inflate(R.layout.fragment_enter_promo, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterPromoBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress so the exception can name the missing view.
    missingId: {
      id = R.id.btn_unlock;
      Button btnUnlock = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      id = R.id.cl_notice;
      ConstraintLayout clNotice = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clNotice == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.et_vehicle_number;
      EditText etVehicleNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etVehicleNumber == null) {
        break missingId;
      }

      id = R.id.iv_warning;
      ImageView ivWarning = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivWarning == null) {
        break missingId;
      }

      id = R.id.popup_lost_connection;
      // Looked up as a plain View because it is an included layout. Its typed views come from the
      // nested binding built next.
      View popupLostConnection = ViewBindings.findChildViewById(rootView, id);
      if (popupLostConnection == null) {
        break missingId;
      }
      // The nested bind runs only after the popup root was found.
      PoorNetworkBinding binding_popupLostConnection = PoorNetworkBinding.bind(popupLostConnection);

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Same pattern as the popup: find the included root first, then wrap it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_notice;
      TextView tvNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root must be a LinearLayout for this
      // cast.
      return new FragmentEnterPromoBinding((LinearLayout) rootView, btnUnlock, clNotice, container,
          etVehicleNumber, ivWarning, binding_popupLostConnection, progressBar, binding_toolbar,
          tvNotice);
    }
    // Converts the last attempted id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
