/*
 * Connects a dialog layout with a LinearLayout root to six typed views: a close image, a start
 * button, two checkboxes, a report row and a checklist title. inflate builds the view tree and
 * passes it to bind. bind looks up each child by ID in a fixed order, and either returns a binding
 * that holds all six or throws naming the first ID it could not find. The constructor is private,
 * so bind is the only way to get an instance, and every field is final, so each binding stays tied
 * to one view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class CableLockTwoDialogBinding {

  /**
   * The view given to bind, kept typed; bind casts it to LinearLayout only after every child
   * lookup has passed, so a root of another class fails with ClassCastException even when all
   * children exist.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final ImageView btnCancel;

  @NonNull public final Button btnStartRide;

  @NonNull public final CheckBox cbReleaseCable;

  @NonNull public final CheckBox cbSecureTheCable;

  @NonNull public final LinearLayout llReportIssue;

  @NonNull public final TextView tvUnlockChecklist;

  private CableLockTwoDialogBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView btnCancel,
      @NonNull Button btnStartRide,
      @NonNull CheckBox cbReleaseCable,
      @NonNull CheckBox cbSecureTheCable,
      @NonNull LinearLayout llReportIssue,
      @NonNull TextView tvUnlockChecklist) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnStartRide = btnStartRide;
    this.cbReleaseCable = cbReleaseCable;
    this.cbSecureTheCable = cbSecureTheCable;
    this.llReportIssue = llReportIssue;
    this.tvUnlockChecklist = tvUnlockChecklist;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CableLockTwoDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Any failed check breaks out of this labeled block with id still holding the ID just tried,
    // so the lookups after it never run. The block can only end in the return below, which means
    // the code after it runs only on a missing view.
    missingId:
    {
      id = R.id.btn_cancel;
      // findChildViewById takes its result type from the variable, so a view found under this ID
      // but of another class throws ClassCastException at this assignment rather than reaching the
      // missing-ID path.
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_start_ride;
      Button btnStartRide = ViewBindings.findChildViewById(rootView, id);
      if (btnStartRide == null) {
        break missingId;
      }

      id = R.id.cb_release_cable;
      CheckBox cbReleaseCable = ViewBindings.findChildViewById(rootView, id);
      if (cbReleaseCable == null) {
        break missingId;
      }

      id = R.id.cb_secure_the_cable;
      CheckBox cbSecureTheCable = ViewBindings.findChildViewById(rootView, id);
      if (cbSecureTheCable == null) {
        break missingId;
      }

      id = R.id.ll_report_issue;
      LinearLayout llReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (llReportIssue == null) {
        break missingId;
      }

      id = R.id.tv_unlock_checklist;
      TextView tvUnlockChecklist = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockChecklist == null) {
        break missingId;
      }

      return new CableLockTwoDialogBinding((LinearLayout) rootView, btnCancel, btnStartRide,
          cbReleaseCable, cbSecureTheCable, llReportIssue, tvUnlockChecklist);
    }

    // getResourceName turns the numeric ID into package:type/entry form, so a layout without the
    // start button produces a message ending in id/btn_start_ride.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CableLockTwoDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {

    // Passing parent lets the inflater build the right layout params while false defers attaching.
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_cable_lock_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
