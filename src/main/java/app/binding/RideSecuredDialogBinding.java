/*
 * Binds a dialog layout with a LinearLayout root to five views: a close image, two LinearLayout
 * rows, a title text and a button. inflate builds the tree from ride_secured_dialog and passes it
 * to bind. bind checks each ID in turn and throws naming the first one missing; when all are
 * found, getRoot returns the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class RideSecuredDialogBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull public final ImageView btnCancel;

  @NonNull public final LinearLayout llEnsureBtIsOn;

  @NonNull public final LinearLayout llReportIssue;

  @NonNull public final TextView rideLockTitle;

  @NonNull public final Button rideSecured;

  private RideSecuredDialogBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView btnCancel,
      @NonNull LinearLayout llEnsureBtIsOn,
      @NonNull LinearLayout llReportIssue,
      @NonNull TextView rideLockTitle,
      @NonNull Button rideSecured) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.llEnsureBtIsOn = llEnsureBtIsOn;
    this.llReportIssue = llReportIssue;
    this.rideLockTitle = rideLockTitle;
    this.rideSecured = rideSecured;
  }

  @NonNull
  public static RideSecuredDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each failed lookup jumps straight to the error path below with id still set to the ID it
    // tried, so at most one missing view is reported per call.
    missingId:
    {
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ll_ensure_bt_is_on;
      // Both rows are typed as LinearLayout, so a layout that changes either one to another view
      // class fails at the typed assignment.
      LinearLayout llEnsureBtIsOn = ViewBindings.findChildViewById(rootView, id);
      if (llEnsureBtIsOn == null) {
        break missingId;
      }

      id = R.id.ll_report_issue;
      LinearLayout llReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (llReportIssue == null) {
        break missingId;
      }

      id = R.id.ride_lock_title;
      TextView rideLockTitle = ViewBindings.findChildViewById(rootView, id);
      if (rideLockTitle == null) {
        break missingId;
      }

      id = R.id.ride_secured;
      Button rideSecured = ViewBindings.findChildViewById(rootView, id);
      if (rideSecured == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here; a layout whose root is another class throws
      // ClassCastException even when all children exist.
      return new RideSecuredDialogBinding(
          (LinearLayout) rootView, btnCancel, llEnsureBtIsOn, llReportIssue, rideLockTitle,
          rideSecured);
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }


  @NonNull
  public static RideSecuredDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {

    // When attachToParent is true, parent must be non-null for addView. The inflate call itself
    // uses parent only for layout params.
    View root = inflater.inflate(R.layout.ride_secured_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
