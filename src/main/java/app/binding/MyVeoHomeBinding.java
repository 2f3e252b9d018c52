/*
 * Gives typed access to the fourteen child views of the fragment_my_veo_home layout. inflate
 * builds the tree with attachToRoot false, adds it to the parent only on request, and hands the
 * inflated root to bind. bind looks up the ids in alphabetical order of their names and stops at
 * the first that returns null. A binding is constructed only when every lookup succeeded. getRoot
 * returns the same view bind received.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class MyVeoHomeBinding {
  /**
   * This is the same object passed to bind, cast to ConstraintLayout; getRoot is the only way out
   * to callers.
   */
  private final ConstraintLayout rootView;

  public final CardView lockCard;

  public final CardView updatingCard;

  public final FrameLayout lockLayout;

  public final Guideline guideline;

  public final ImageView closeIcon;

  public final ImageView lockIcon;

  public final ImageView refreshIcon;

  public final ImageView statusIcon;

  public final ImageView vehicleIcon;

  public final LinearLayout titleLayout;

  public final ProgressBar lockProgress;

  public final TextView batteryText;

  public final TextView nameText;

  public final TextView numberText;

  /**
   * Private, so only bind can call it, after all checks pass. Several neighbouring parameters are
   * ImageViews, so argument order must match the field order or references end up on the wrong
   * fields without a compile error.
   */
  private MyVeoHomeBinding(ConstraintLayout rootView, CardView lockCard,
      CardView updatingCard, FrameLayout lockLayout, Guideline guideline,
      ImageView closeIcon, ImageView lockIcon, ImageView refreshIcon,
      ImageView statusIcon, ImageView vehicleIcon,
      LinearLayout titleLayout, ProgressBar lockProgress,
      TextView batteryText, TextView nameText, TextView numberText) {
    this.rootView = rootView;
    this.lockCard = lockCard;
    this.updatingCard = updatingCard;
    this.lockLayout = lockLayout;
    this.guideline = guideline;
    this.closeIcon = closeIcon;
    this.lockIcon = lockIcon;
    this.refreshIcon = refreshIcon;
    this.statusIcon = statusIcon;
    this.vehicleIcon = vehicleIcon;
    this.titleLayout = titleLayout;
    this.lockProgress = lockProgress;
    this.batteryText = batteryText;
    this.nameText = nameText;
    this.numberText = numberText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  public static MyVeoHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning the parent, so bind receives the layout root; a
    // non-null parent still provides layout params.
    View root = inflater.inflate(R.layout.fragment_my_veo_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup's result is assigned to its declared type, so if the view under that id is of a
   * different class, a ClassCastException is raised instead of the missing-view error.
   */
  public static MyVeoHomeBinding bind(View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Any null lookup breaks out of this block with id still holding the failed id, skipping the
    // remaining lookups and the constructor.
    missingId: {
      id = R.id.cv_lock;
      CardView lockCard = ViewBindings.findChildViewById(rootView, id);
      if (lockCard == null) {
        break missingId;
      }

      id = R.id.cv_updating;
      CardView updatingCard = ViewBindings.findChildViewById(rootView, id);
      if (updatingCard == null) {
        break missingId;
      }

      id = R.id.fl_lock;
      FrameLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.iv_vehicle;
      ImageView vehicleIcon = ViewBindings.findChildViewById(rootView, id);
      if (vehicleIcon == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.pb_lock;
      ProgressBar lockProgress = ViewBindings.findChildViewById(rootView, id);
      if (lockProgress == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      TextView batteryText = ViewBindings.findChildViewById(rootView, id);
      if (batteryText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type surfaces only once all fourteen ids have
      // been found.
      return new MyVeoHomeBinding((ConstraintLayout) rootView, lockCard, updatingCard, lockLayout,
          guideline, closeIcon, lockIcon, refreshIcon, statusIcon, vehicleIcon, titleLayout,
          lockProgress, batteryText, nameText, numberText);
    }
    // Example: if R.id.pb_lock is absent, the block breaks there and the message ends with its
    // name, of the form package:id/pb_lock, even if tv_battery is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
