/*
 * Binds the activity_mblinkidverification layout: a LinearLayout root with a progress bar and a
 * lost-connection popup that is itself wrapped by PoorNetworkBinding. The one-argument inflate
 * inflates without a parent. bind resolves the popup, wraps it, then finds the progress bar, and
 * throws if either view is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class MblinkidVerificationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PoorNetworkBinding popupLostConnection;

  @NonNull
  public final ProgressBar progressBar;

  private MblinkidVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull PoorNetworkBinding popupLostConnection, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.popupLostConnection = popupLostConnection;
    this.progressBar = progressBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MblinkidVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is no attaching, and the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MblinkidVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mblinkidverification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MblinkidVerificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.popup_lost_connection;
      // Found as a plain View and then passed to PoorNetworkBinding.bind. An exception thrown by
      // that call is not caught here, so it leaves bind directly rather than through the
      // missing-id message below.
      View popupLostConnection = ViewBindings.findChildViewById(rootView, id);
      if (popupLostConnection == null) {
        break missingId;
      }
      PoorNetworkBinding binding_popupLostConnection = PoorNetworkBinding.bind(popupLostConnection);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new MblinkidVerificationBinding((LinearLayout) rootView, binding_popupLostConnection,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
