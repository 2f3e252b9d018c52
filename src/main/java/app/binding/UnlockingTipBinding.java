/*
 * Binds the fragment_unlocking_tip layout, a ConstraintLayout holding an image, a progress bar and
 * three text views. inflate creates the tree from that resource. bind then fetches each child by
 * ID in the order image, progress bar, description, text, title, and returns a binding only if all
 * five exist. The binding keeps no other state, so callers read the final fields directly once
 * bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class UnlockingTipBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivUnlockingTip;

  /**
   * A standard ProgressBar. bind only locates it and leaves its visibility and progress as the
   * layout defines them.
   */
  public final ProgressBar pbUnlockingTip;

  public final TextView tvUnlockingTipDescription;

  public final TextView tvUnlockingTipText;

  public final TextView tvUnlockingTipTitle;

  private UnlockingTipBinding(ConstraintLayout rootView, ImageView ivUnlockingTip,
      ProgressBar pbUnlockingTip, TextView tvUnlockingTipDescription,
      TextView tvUnlockingTipText, TextView tvUnlockingTipTitle) {
    this.rootView = rootView;
    this.ivUnlockingTip = ivUnlockingTip;
    this.pbUnlockingTip = pbUnlockingTip;
    this.tvUnlockingTipDescription = tvUnlockingTipDescription;
    this.tvUnlockingTipText = tvUnlockingTipText;
    this.tvUnlockingTipTitle = tvUnlockingTipTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static UnlockingTipBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false here stops the inflater from adding the root to parent; the explicit addView below
    // does that when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_unlocking_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Throws with the resource name of the first required view that is missing.
  public static UnlockingTipBinding bind(View rootView) {
    // Holds the ID currently being looked up, which the throw path reads after a break.
    int id;
    missingId: {
      id = R.id.iv_unlocking_tip;
      ImageView ivUnlockingTip = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlockingTip == null) {
        break missingId;
      }

      id = R.id.pb_unlocking_tip;
      ProgressBar pbUnlockingTip = ViewBindings.findChildViewById(rootView, id);
      if (pbUnlockingTip == null) {
        break missingId;
      }

      id = R.id.tv_unlocking_tip_description;
      TextView tvUnlockingTipDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockingTipDescription == null) {
        break missingId;
      }

      id = R.id.tv_unlocking_tip_text;
      TextView tvUnlockingTipText = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockingTipText == null) {
        break missingId;
      }

      id = R.id.tv_unlocking_tip_title;
      TextView tvUnlockingTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockingTipTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The root must also be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new UnlockingTipBinding((ConstraintLayout) rootView, ivUnlockingTip, pbUnlockingTip,
          tvUnlockingTipDescription, tvUnlockingTipText, tvUnlockingTipTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
