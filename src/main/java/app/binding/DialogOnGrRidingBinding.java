/*
 * Gives typed access to the sixteen views of the dialog_on_gr_riding layout. These are ride
 * control buttons; an unlock-cable area with its icon, text and progress bar; host and guest
 * vehicle number texts; a time text; and icons for location and issue reporting. inflate builds
 * the layout and delegates to bind, which resolves each view by id and returns the holder only
 * when all sixteen are present. Any absent view ends the lookups at once with a
 * NullPointerException naming that id, so a returned holder has no null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class DialogOnGrRidingBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * Groups the unlock-cable controls, but the unlock icon, text and progress bar are bound as
   * separate fields, each found by searching from the root rather than through this layout.
   */
  @NonNull
  public final ConstraintLayout unlockCableLayout;

  @NonNull
  public final Button endRideButton;

  /**
   * The three guest texts are looked up in the order one, three, two, which follows the
   * alphabetical order of their id names rather than numeric order.
   */
  @NonNull
  public final TextView guestVehicleOneText;

  @NonNull
  public final TextView guestVehicleThreeText;

  @NonNull
  public final TextView guestVehicleTwoText;

  @NonNull
  public final TextView hostVehicleText;

  /**
   * Found under R.id.iv_unlock, the same id that UnlockCableBannerBinding binds; each binding
   * searches only under the root it is given.
   */
  @NonNull
  public final ImageView unlockIcon;

  @NonNull
  public final Button manageRideButton;

  /**
   * Bound as an ImageView although its id is myLocationButton; reportIssueIcon is likewise an
   * ImageView found under reportIssueButton.
   */
  @NonNull
  public final ImageView myLocationIcon;

  /**
   * The view under R.id.progress, distinct from unlockProgressBar, which is found under
   * unlock_progress_bar.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView reportIssueIcon;

  @NonNull
  public final TextView unlockText;

  @NonNull
  public final ProgressBar unlockProgressBar;

  @NonNull
  public final TextView useTimeText;

  @NonNull
  public final LinearLayout vehicleNumberLayout;

  /**
   * Only bind calls this private constructor, after every lookup has succeeded, so each field is
   * non-null for the life of the holder.
   */
  private DialogOnGrRidingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonLayout, @NonNull ConstraintLayout unlockCableLayout,
      @NonNull Button endRideButton, @NonNull TextView guestVehicleOneText,
      @NonNull TextView guestVehicleThreeText, @NonNull TextView guestVehicleTwoText,
      @NonNull TextView hostVehicleText, @NonNull ImageView unlockIcon,
      @NonNull Button manageRideButton, @NonNull ImageView myLocationIcon,
      @NonNull ProgressBar progressBar, @NonNull ImageView reportIssueIcon,
      @NonNull TextView unlockText, @NonNull ProgressBar unlockProgressBar,
      @NonNull TextView useTimeText, @NonNull LinearLayout vehicleNumberLayout) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.unlockCableLayout = unlockCableLayout;
    this.endRideButton = endRideButton;
    this.guestVehicleOneText = guestVehicleOneText;
    this.guestVehicleThreeText = guestVehicleThreeText;
    this.guestVehicleTwoText = guestVehicleTwoText;
    this.hostVehicleText = hostVehicleText;
    this.unlockIcon = unlockIcon;
    this.manageRideButton = manageRideButton;
    this.myLocationIcon = myLocationIcon;
    this.progressBar = progressBar;
    this.reportIssueIcon = reportIssueIcon;
    this.unlockText = unlockText;
    this.unlockProgressBar = unlockProgressBar;
    this.useTimeText = useTimeText;
    this.vehicleNumberLayout = vehicleNumberLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOnGrRidingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only, and attaching is done by addView below. With
    // attachToParent true, a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_on_gr_riding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOnGrRidingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The same id constant is looked up in FragmentGrManageRidesBinding, as is endRideButton;
      // each bind call searches only its own root, so the two holders never share views.
      id = R.id.buttonlinear;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cl_unlock_cable;
      ConstraintLayout unlockCableLayout = ViewBindings.findChildViewById(rootView, id);
      if (unlockCableLayout == null) {
        break missingId;
      }

      id = R.id.endRideButton;
      Button endRideButton = ViewBindings.findChildViewById(rootView, id);
      if (endRideButton == null) {
        break missingId;
      }

      id = R.id.guestvehicleone;
      TextView guestVehicleOneText = ViewBindings.findChildViewById(rootView, id);
      if (guestVehicleOneText == null) {
        break missingId;
      }

      id = R.id.guestvehiclethree;
      TextView guestVehicleThreeText = ViewBindings.findChildViewById(rootView, id);
      if (guestVehicleThreeText == null) {
        break missingId;
      }

      id = R.id.guestvehicletwo;
      TextView guestVehicleTwoText = ViewBindings.findChildViewById(rootView, id);
      if (guestVehicleTwoText == null) {
        break missingId;
      }

      id = R.id.hostvehicle;
      TextView hostVehicleText = ViewBindings.findChildViewById(rootView, id);
      if (hostVehicleText == null) {
        break missingId;
      }

      id = R.id.iv_unlock;
      ImageView unlockIcon = ViewBindings.findChildViewById(rootView, id);
      if (unlockIcon == null) {
        break missingId;
      }

      id = R.id.manageRideButton;
      Button manageRideButton = ViewBindings.findChildViewById(rootView, id);
      if (manageRideButton == null) {
        break missingId;
      }

      id = R.id.myLocationButton;
      ImageView myLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (myLocationIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reportIssueButton;
      ImageView reportIssueIcon = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueIcon == null) {
        break missingId;
      }

      id = R.id.tv_unlock_text;
      TextView unlockText = ViewBindings.findChildViewById(rootView, id);
      if (unlockText == null) {
        break missingId;
      }

      id = R.id.unlock_progress_bar;
      ProgressBar unlockProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (unlockProgressBar == null) {
        break missingId;
      }

      id = R.id.useTimeTextview;
      TextView useTimeText = ViewBindings.findChildViewById(rootView, id);
      if (useTimeText == null) {
        break missingId;
      }

      id = R.id.vehiclenumberlinear;
      LinearLayout vehicleNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumberLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a layout with a different root type fails this cast with
      // ClassCastException.
      return new DialogOnGrRidingBinding((LinearLayout) rootView, buttonLayout, unlockCableLayout,
          endRideButton, guestVehicleOneText, guestVehicleThreeText, guestVehicleTwoText,
          hostVehicleText, unlockIcon, manageRideButton, myLocationIcon, progressBar, reportIssueIcon,
          unlockText, unlockProgressBar, useTimeText, vehicleNumberLayout);
    }
    // Reached only by a break, with id naming the failed lookup. For example, if manageRideButton
    // is missing, the eight lookups before it succeed, the message names manageRideButton, and the
    // seven views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
