/*
 * Binds the fragment_my_veo_update layout, whose ConstraintLayout root holds twenty-five required
 * views. Twenty-one of them form three parallel groups for controller, iot and mcu, each group
 * being a container, a button, an image, a progress bar and three text views. The rest are a
 * scroll container, an empty-state text, a status text and an included toolbar wrapped in
 * ToolbarBinding. inflate builds the tree and passes its root to bind, which finds each view by id
 * in a fixed order and returns the binding only when none is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class MyVeoUpdateBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * One button per component; the other per-component views follow the same controller, iot, mcu
   * pattern through the cl, iv, progress and tv fields.
   */
  @NonNull
  public final Button btnController;

  @NonNull
  public final Button btnIot;

  @NonNull
  public final Button btnMcu;

  @NonNull
  public final ConstraintLayout clController;

  @NonNull
  public final ConstraintLayout clIot;

  @NonNull
  public final ConstraintLayout clMcu;

  /**
   * A ScrollView bound under R.id.content. The same id names an included layout in
   * MainPageBinding, which causes no clash because each bind searches only under its own root.
   */
  @NonNull
  public final ScrollView content;

  @NonNull
  public final ImageView ivController;

  @NonNull
  public final ImageView ivIot;

  @NonNull
  public final ImageView ivMcu;

  @NonNull
  public final ProgressBar progressController;

  @NonNull
  public final ProgressBar progressIot;

  @NonNull
  public final ProgressBar progressMcu;

  /**
   * Nested binding for the view under R.id.toolbar; its fields are resolved by ToolbarBinding.bind
   * while this class is being bound.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvController;

  @NonNull
  public final TextView tvControllerDesc;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvIot;

  @NonNull
  public final TextView tvIotDesc;

  @NonNull
  public final TextView tvMcu;

  @NonNull
  public final TextView tvMcuDesc;

  @NonNull
  public final TextView tvRequireController;

  @NonNull
  public final TextView tvRequireIot;

  @NonNull
  public final TextView tvRequireMcu;

  @NonNull
  public final TextView tvStatus;

  /**
   * Takes the root plus all twenty-five views in the same order as the public fields; only bind
   * calls it, after every lookup has returned non-null.
   */
  private MyVeoUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnController,
      @NonNull Button btnIot, @NonNull Button btnMcu, @NonNull ConstraintLayout clController,
      @NonNull ConstraintLayout clIot, @NonNull ConstraintLayout clMcu,
      @NonNull ScrollView content, @NonNull ImageView ivController,
      @NonNull ImageView ivIot, @NonNull ImageView ivMcu, @NonNull ProgressBar progressController,
      @NonNull ProgressBar progressIot, @NonNull ProgressBar progressMcu,
      @NonNull ToolbarBinding toolbar, @NonNull TextView tvController,
      @NonNull TextView tvControllerDesc, @NonNull TextView tvEmpty, @NonNull TextView tvIot,
      @NonNull TextView tvIotDesc, @NonNull TextView tvMcu, @NonNull TextView tvMcuDesc,
      @NonNull TextView tvRequireController, @NonNull TextView tvRequireIot,
      @NonNull TextView tvRequireMcu, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnController = btnController;
    this.btnIot = btnIot;
    this.btnMcu = btnMcu;
    this.clController = clController;
    this.clIot = clIot;
    this.clMcu = clMcu;
    this.content = content;
    this.ivController = ivController;
    this.ivIot = ivIot;
    this.ivMcu = ivMcu;
    this.progressController = progressController;
    this.progressIot = progressIot;
    this.progressMcu = progressMcu;
    this.toolbar = toolbar;
    this.tvController = tvController;
    this.tvControllerDesc = tvControllerDesc;
    this.tvEmpty = tvEmpty;
    this.tvIot = tvIot;
    this.tvIotDesc = tvIotDesc;
    this.tvMcu = tvMcu;
    this.tvMcuDesc = tvMcuDesc;
    this.tvRequireController = tvRequireController;
    this.tvRequireIot = tvRequireIot;
    this.tvRequireMcu = tvRequireMcu;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyVeoUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the fragment root itself, which bind needs so
    // it can cast it to ConstraintLayout; a parent, if given, only lends layout params. When
    // attachToParent is true, addView is then called, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_my_veo_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyVeoUpdateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The lookups run top to bottom and stop at the first missing view; because id is overwritten
    // before each lookup, the value that reaches the throw is the one that failed. Example: if
    // tv_empty is missing, the sixteen lookups before it succeed, including the toolbar binding,
    // and the message names tv_empty.
    missingId: {
      id = R.id.btn_controller;
      Button btnController = ViewBindings.findChildViewById(rootView, id);
      if (btnController == null) {
        break missingId;
      }

      id = R.id.btn_iot;
      Button btnIot = ViewBindings.findChildViewById(rootView, id);
      if (btnIot == null) {
        break missingId;
      }

      id = R.id.btn_mcu;
      Button btnMcu = ViewBindings.findChildViewById(rootView, id);
      if (btnMcu == null) {
        break missingId;
      }

      id = R.id.cl_controller;
      ConstraintLayout clController = ViewBindings.findChildViewById(rootView, id);
      if (clController == null) {
        break missingId;
      }

      id = R.id.cl_iot;
      ConstraintLayout clIot = ViewBindings.findChildViewById(rootView, id);
      if (clIot == null) {
        break missingId;
      }

      id = R.id.cl_mcu;
      ConstraintLayout clMcu = ViewBindings.findChildViewById(rootView, id);
      if (clMcu == null) {
        break missingId;
      }

      id = R.id.content;
      ScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iv_controller;
      ImageView ivController = ViewBindings.findChildViewById(rootView, id);
      if (ivController == null) {
        break missingId;
      }

      id = R.id.iv_iot;
      ImageView ivIot = ViewBindings.findChildViewById(rootView, id);
      if (ivIot == null) {
        break missingId;
      }

      id = R.id.iv_mcu;
      ImageView ivMcu = ViewBindings.findChildViewById(rootView, id);
      if (ivMcu == null) {
        break missingId;
      }

      id = R.id.progress_controller;
      ProgressBar progressController = ViewBindings.findChildViewById(rootView, id);
      if (progressController == null) {
        break missingId;
      }

      id = R.id.progress_iot;
      ProgressBar progressIot = ViewBindings.findChildViewById(rootView, id);
      if (progressIot == null) {
        break missingId;
      }

      id = R.id.progress_mcu;
      ProgressBar progressMcu = ViewBindings.findChildViewById(rootView, id);
      if (progressMcu == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before any tv_ lookup, so an exception thrown here propagates out of this method
      // before the text view ids below are checked.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_controller;
      TextView tvController = ViewBindings.findChildViewById(rootView, id);
      if (tvController == null) {
        break missingId;
      }

      id = R.id.tv_controller_desc;
      TextView tvControllerDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvControllerDesc == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_iot;
      TextView tvIot = ViewBindings.findChildViewById(rootView, id);
      if (tvIot == null) {
        break missingId;
      }

      id = R.id.tv_iot_desc;
      TextView tvIotDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvIotDesc == null) {
        break missingId;
      }

      id = R.id.tv_mcu;
      TextView tvMcu = ViewBindings.findChildViewById(rootView, id);
      if (tvMcu == null) {
        break missingId;
      }

      id = R.id.tv_mcu_desc;
      TextView tvMcuDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMcuDesc == null) {
        break missingId;
      }

      id = R.id.tv_require_controller;
      TextView tvRequireController = ViewBindings.findChildViewById(rootView, id);
      if (tvRequireController == null) {
        break missingId;
      }

      id = R.id.tv_require_iot;
      TextView tvRequireIot = ViewBindings.findChildViewById(rootView, id);
      if (tvRequireIot == null) {
        break missingId;
      }

      id = R.id.tv_require_mcu;
      TextView tvRequireMcu = ViewBindings.findChildViewById(rootView, id);
      if (tvRequireMcu == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Same-typed neighbours such as
      // tvIot and tvIotDesc would still compile if swapped, but would be stored in the wrong
      // fields.
      return new MyVeoUpdateBinding((ConstraintLayout) rootView, btnController, btnIot, btnMcu,
          clController, clIot, clMcu, content, ivController, ivIot, ivMcu, progressController,
          progressIot, progressMcu, binding_toolbar, tvController, tvControllerDesc, tvEmpty, tvIot,
          tvIotDesc, tvMcu, tvMcuDesc, tvRequireController, tvRequireIot, tvRequireMcu, tvStatus);
    }
    // Reached only through a break; getResourceName resolves the int id into its full resource
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
