/*
 * Holds typed references to the views of the upload-picture screen, so callers reach the camera
 * preview, flash controls, photo buttons and instruction texts without repeated id lookups.
 * Callers get an instance from inflate, which inflates the layout and hands the root to bind, or
 * from bind directly on an already inflated root. bind resolves each required id in turn and wraps
 * the lost-connection popup and the toolbar in their own binding classes. The first id it cannot
 * find aborts the whole bind with an exception, so no direct view reference in a returned instance
 * is null.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.otaliastudios.cameraview.CameraView;
import com.zenraren.veoride.R;
import com.zenraren.veoride.upload.ParkingLinesView;

public final class ActivityUploadPictureBinding {
  public final CameraView cameraView;

  public final ConstraintLayout containerLayout;

  public final TextView descriptionTextView;

  public final ConstraintLayout endingRideDialogLayout;

  public final ConstraintLayout flashButtonLayout;

  public final ImageView flashButtonBackground;

  public final FrameLayout previewWindowLayout;

  public final TextView takePhotoTextView;

  public final Button usePhotoButton;

  public final Button retakeButton;

  public final ConstraintLayout retakeUsePhotoLayout;

  public final ConstraintLayout takePicButtonLayout;

  public final TextView parkingInstructionsTextView;

  public final ConstraintLayout takePhotoLayout;

  public final ImageView imageView;

  public final ImageView flashButton;

  public final ParkingLinesView parkingLinesView;

  /**
   * Kept private and exposed only through getRoot; it is the same view that was passed to bind,
   * cast to LinearLayout.
   */
  private final LinearLayout rootView;

  /**
   * Wraps the included lost-connection popup; views inside it are reached through this nested
   * binding rather than through fields of this class.
   */
  public final PoorNetworkBinding popupLostConnectionBinding;

  public final HeaderBackBinding toolbarBinding;

  /**
   * Parameter order must match the argument list built at the end of bind exactly: several
   * parameters share a type, such as the six ConstraintLayout slots, so swapping two would compile
   * and silently bind the wrong view.
   */
  private ActivityUploadPictureBinding(LinearLayout rootView, CameraView cameraView,
      ConstraintLayout flashButtonLayout, ConstraintLayout takePicButtonLayout,
      ConstraintLayout containerLayout, TextView descriptionTextView,
      ConstraintLayout endingRideDialogLayout, FrameLayout previewWindowLayout,
      ImageView flashButton, ImageView imageView, ImageView flashButtonBackground,
      ParkingLinesView parkingLinesView, PoorNetworkBinding popupLostConnection,
      Button retake, ConstraintLayout retakeUsePhotoLayout, ConstraintLayout takePhotoLayout,
      HeaderBackBinding toolbarBinding, TextView tvInstructionText, TextView tvTakePhoto,
      Button usePhoto) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.flashButtonLayout = flashButtonLayout;
    this.takePicButtonLayout = takePicButtonLayout;
    this.containerLayout = containerLayout;
    this.descriptionTextView = descriptionTextView;
    this.endingRideDialogLayout = endingRideDialogLayout;
    this.previewWindowLayout = previewWindowLayout;
    this.flashButton = flashButton;
    this.imageView = imageView;
    this.flashButtonBackground = flashButtonBackground;
    this.parkingLinesView = parkingLinesView;
    this.popupLostConnectionBinding = popupLostConnection;
    // Parameter names differ from field names here and below (retake, tvInstructionText,
    // tvTakePhoto, usePhoto); which view lands in which field is fixed by these assignments, not
    // by name.
    this.retakeButton = retake;
    this.retakeUsePhotoLayout = retakeUsePhotoLayout;
    this.takePhotoLayout = takePhotoLayout;
    this.toolbarBinding = toolbarBinding;
    this.parkingInstructionsTextView = tvInstructionText;
    this.takePhotoTextView = tvTakePhoto;
    this.usePhotoButton = usePhoto;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent still supplies layout
    // params, and then adds the view by hand below; when attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_upload_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, on the same root view.
    return bind(root);
  }

  @NonNull
  public static ActivityUploadPictureBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step; when a lookup fails the labeled block is left
    // with this still set, so the exception below names exactly the first missing view.
    int id;
    // Breaking out of this labeled block is the only failure path; the block never completes
    // normally because it ends in a return.
    missingId: {
      id = R.id.camera;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.cl_flash_button;
      ConstraintLayout flashButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashButtonLayout == null) {
        break missingId;
      }

      id = R.id.cl_take_pic_button;
      ConstraintLayout takePicButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (takePicButtonLayout == null) {
        break missingId;
      }

      id = R.id.containerLayout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.description_textview;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.endingridedialog;
      ConstraintLayout endingRideDialogLayout = ViewBindings.findChildViewById(rootView, id);
      if (endingRideDialogLayout == null) {
        break missingId;
      }

      id = R.id.fl_preview_window;
      FrameLayout previewWindowLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewWindowLayout == null) {
        break missingId;
      }

      id = R.id.flash_button;
      ImageView flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_flash_button_bg;
      ImageView flashButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (flashButtonBackground == null) {
        break missingId;
      }

      id = R.id.parking_lines_view;
      ParkingLinesView parkingLinesView = ViewBindings.findChildViewById(rootView, id);
      if (parkingLinesView == null) {
        break missingId;
      }

      id = R.id.popup_lost_connection;
      // The popup is fetched as a plain View because it is an included layout; its own binding
      // class resolves the views inside it next.
      View popupLostConnection = ViewBindings.findChildViewById(rootView, id);
      if (popupLostConnection == null) {
        break missingId;
      }
      PoorNetworkBinding popupLostConnectionBinding = PoorNetworkBinding.bind(popupLostConnection);

      id = R.id.retake_button;
      Button retake = ViewBindings.findChildViewById(rootView, id);
      if (retake == null) {
        break missingId;
      }

      id = R.id.retake_use_photo_layout;
      ConstraintLayout retakeUsePhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (retakeUsePhotoLayout == null) {
        break missingId;
      }

      id = R.id.take_photo_layout;
      ConstraintLayout takePhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same pattern as the popup: the toolbar root is found here, and its inner views are bound
      // by its own binding class.
      HeaderBackBinding toolbarBinding = HeaderBackBinding.bind(toolbar);

      id = R.id.tv_parking_instructions;
      TextView tvInstructionText = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructionText == null) {
        break missingId;
      }

      id = R.id.tv_take_photo;
      TextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhoto == null) {
        break missingId;
      }

      id = R.id.use_photo_button;
      Button usePhoto = ViewBindings.findChildViewById(rootView, id);
      if (usePhoto == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a root of any other type throws ClassCastException here
      // even after every id was found.
      return new ActivityUploadPictureBinding((LinearLayout) rootView, cameraView, flashButtonLayout,
          takePicButtonLayout, containerLayout, descriptionTextView, endingRideDialogLayout,
          previewWindowLayout, flashButton, imageView, flashButtonBackground, parkingLinesView,
          popupLostConnectionBinding, retake, retakeUsePhotoLayout, takePhotoLayout, toolbarBinding,
          tvInstructionText, tvTakePhoto, usePhoto);
    }
    // Reached only through a break: turns the numeric id into its resource name, in the form
    // package:id/camera when the camera view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
