/*
 * Binds the views of a layout with a connect button, a back text and four images: an icon plus
 * three signal images. inflate inflates the layout and passes its root to bind. bind resolves each
 * child by id in a fixed order and constructs the holder only after all six are found. If any is
 * missing it throws, naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

/**
 * Binding for the request-Bluetooth step of the own-scooter setup (layout
 * fragment_my_veo_request_ble).
 */
public final class FragmentMyVeoRequestBleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final ImageView icon;

  /**
   * The three signal images are separate fields, so code can show, hide or animate each one on its
   * own.
   */
  @NonNull
  public final ImageView signalCenter;

  @NonNull
  public final ImageView signalInner;

  @NonNull
  public final ImageView signalOuter;

  @NonNull
  public final TextView tvBack;

  /**
   * Private; the only caller is bind, after every lookup has returned a non-null view.
   */
  private FragmentMyVeoRequestBleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConnect,
      @NonNull ImageView icon,
      @NonNull ImageView signalCenter,
      @NonNull ImageView signalInner,
      @NonNull ImageView signalOuter,
      @NonNull TextView tvBack) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.icon = icon;
    this.signalCenter = signalCenter;
    this.signalInner = signalInner;
    this.signalOuter = signalOuter;
    this.tvBack = tvBack;
  }

  /**
   * The top-level view, to attach or display; all six fields lie in its subtree.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyVeoRequestBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyVeoRequestBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout parameters because attachToParent is passed as
    // false; the attaching is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_veo_request_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyVeoRequestBleBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it still holds the identifier that
    // was not found; for example, a missing signal_inner leaves id equal to R.id.signal_inner.
    missingId: {
      id = R.id.btn_connect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.signal_center;
      ImageView signalCenter = ViewBindings.findChildViewById(rootView, id);
      if (signalCenter == null) {
        break missingId;
      }

      id = R.id.signal_inner;
      ImageView signalInner = ViewBindings.findChildViewById(rootView, id);
      if (signalInner == null) {
        break missingId;
      }

      id = R.id.signal_outer;
      ImageView signalOuter = ViewBindings.findChildViewById(rootView, id);
      if (signalOuter == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      // Runs only if all six lookups passed; a root that is not a ConstraintLayout fails the cast
      // with ClassCastException.
      return new FragmentMyVeoRequestBleBinding((ConstraintLayout) rootView, btnConnect, icon, signalCenter, signalInner, signalOuter, tvBack);
    }
    // The missing view's resource name becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
