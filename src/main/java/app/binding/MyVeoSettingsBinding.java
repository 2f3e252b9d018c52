/*
 * Binds the settings screen: an update row with its arrow, dot, count text and title text, three
 * option rows, a progress bar, a Switcher and an included toolbar wrapped in ToolbarBinding.
 * inflate builds the layout, and bind resolves eleven required views in order, returning a binding
 * only if every one is found. Constructor parameters and fields do not always share names: the
 * switcher argument is stored as switchAsDefault and progressBar as progressbar, so callers use
 * the field names, not the lookup ids.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;
import com.zenraren.veoride.view.Switcher;

import androidx.viewbinding.ViewBindings;

public final class MyVeoSettingsBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout clUpdate;

  public final ImageView ivArrow;

  public final ImageView ivDot;

  public final LinearLayout llDefault;

  public final LinearLayout llReboot;

  public final LinearLayout llUnregister;

  public final ProgressBar progressbar;

  public final Switcher switchAsDefault;

  public final ToolbarBinding toolbar;

  public final TextView tvUpdateCount;

  public final TextView tvUpdateTitle;

  private MyVeoSettingsBinding(ConstraintLayout rootView,
      ConstraintLayout clUpdate, ImageView ivArrow, ImageView ivDot,
      LinearLayout llDefault, LinearLayout llReboot,
      LinearLayout llUnregister, ProgressBar progressBar,
      Switcher switcher, ToolbarBinding toolbar,
      TextView tvUpdateCount, TextView tvUpdateTitle) {
    this.rootView = rootView;
    this.clUpdate = clUpdate;
    this.ivArrow = ivArrow;
    this.ivDot = ivDot;
    this.llDefault = llDefault;
    this.llReboot = llReboot;
    this.llUnregister = llUnregister;
    this.progressbar = progressBar;
    this.switchAsDefault = switcher;
    this.toolbar = toolbar;
    this.tvUpdateCount = tvUpdateCount;
    this.tvUpdateTitle = tvUpdateTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MyVeoSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for layout params only. It is attached below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_veo_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyVeoSettingsBinding bind(View rootView) {
    int id;
    // Each step sets id, looks the view up and breaks on null. Because id is assigned before the
    // lookup, the exception after the block names the view that failed, not the last one found.
    missingId: {
      id = R.id.cl_update;
      ConstraintLayout clUpdate = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clUpdate == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_dot;
      ImageView ivDot = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.ll_default;
      LinearLayout llDefault = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDefault == null) {
        break missingId;
      }

      id = R.id.ll_reboot;
      LinearLayout llReboot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llReboot == null) {
        break missingId;
      }

      id = R.id.ll_unregister;
      LinearLayout llUnregister = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUnregister == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.switcher;
      // Switcher is the app's own view class, so this cast requires the layout to declare that
      // class or a subclass under this id.
      Switcher switcher = (Switcher) ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is an include: it is fetched as a plain View, and its root is passed to
      // ToolbarBinding.bind to build the nested binding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_update_count;
      TextView tvUpdateCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateCount == null) {
        break missingId;
      }

      id = R.id.tv_update_title;
      TextView tvUpdateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      return new MyVeoSettingsBinding((ConstraintLayout) rootView, clUpdate, ivArrow, ivDot,
          llDefault, llReboot, llUnregister, progressBar, switcher, binding_toolbar, tvUpdateCount,
          tvUpdateTitle);
    }
    // Converting the id to a resource name keeps the message readable. For example, a layout
    // lacking tv_update_title yields a message ending in id/tv_update_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
