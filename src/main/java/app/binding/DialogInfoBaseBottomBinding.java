/*
 * Gives typed access to the views of a bottom info dialog layout: three buttons, close and icon
 * images, title and description texts, and one plain view. The constructor is private, so
 * instances come only from inflate or bind. bind returns an instance only after every one of the
 * eight lookups succeeded, and throws otherwise.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;

public final class DialogInfoBaseBottomBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBottom;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View because its lookup applies no cast, so any view class under v_gap is
   * accepted.
   */
  @NonNull
  public final View vGap;

  /**
   * Arguments are positional, and several share a type (three Buttons, two ImageViews, two
   * TextViews). Swapping two of the same type still compiles but binds the wrong views.
   */
  private DialogInfoBaseBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBottom, @NonNull Button btnLeft, @NonNull Button btnRight,
      @NonNull ImageView ivClose, @NonNull ImageView ivIcon, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle, @NonNull View vGap) {
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.ivClose = ivClose;
    this.ivIcon = ivIcon;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.vGap = vGap;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoBaseBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so layout params come from parent while the
    // returned root is the dialog's own top view.
    View root = inflater.inflate(R.layout.dialog_info_base_bottom, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoBaseBottomBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the error below can name the one that failed.
    int id;
    missingId: {
      // Lookups run in this fixed sequence, and the first missing one stops the rest. Example: if
      // both iv_close and tv_title are absent, only iv_close is reported.
      id = R.id.btn_bottom;
      Button btnBottom = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.btn_left;
      Button btnLeft = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_gap;
      // No cast is applied here, unlike the other lookups.
      View vGap = ViewBindings.findChildViewById(rootView, id);
      if (vGap == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout.
      return new DialogInfoBaseBottomBinding((ConstraintLayout) rootView, btnBottom, btnLeft,
          btnRight, ivClose, ivIcon, tvDesc, tvTitle, vGap);
    }
    // Turns the numeric id into its full resource name, so the exception identifies the missing
    // view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
