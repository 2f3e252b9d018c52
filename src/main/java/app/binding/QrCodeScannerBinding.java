/*
 * Binds the activity_qrcodescanner layout: a LinearLayout root with a toolbar, a back button, a
 * title text, a camera PreviewView, a flash button, an image, a notice text, and a lost-connection
 * popup wrapped by PoorNetworkBinding. inflate creates the tree and calls bind. bind looks up all
 * eight children in a fixed order and returns a binding only when each one exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class QrCodeScannerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Filled from R.id.camera_view through the constructor parameter cameraView, so the id and the
   * field name differ.
   */
  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView notice;

  /**
   * Filled from R.id.popup_lost_connection and passed in as popupLostConnection. It holds a
   * binding that wraps that view rather than the view itself.
   */
  @NonNull
  public final PoorNetworkBinding lostConnectionPopup;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final ConstraintLayout toolbar;

  private QrCodeScannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull PreviewView cameraView, @NonNull ImageView flashButton, @NonNull ImageView image,
      @NonNull TextView notice, @NonNull PoorNetworkBinding popupLostConnection,
      @NonNull TextView titleTextview, @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cameraPreview = cameraView;
    this.flashButton = flashButton;
    this.image = image;
    this.notice = notice;
    this.lostConnectionPopup = popupLostConnection;
    this.titleTextview = titleTextview;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrCodeScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrCodeScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating so that bind gets the inflated root. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_qrcodescanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrCodeScannerBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a miss leaves the failing id for the message. For
    // example, a missing flash_button stops the block before image, notice and the rest are
    // searched.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.camera_view;
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.flash_button;
      ImageView flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.popup_lost_connection;
      View popupLostConnection = ViewBindings.findChildViewById(rootView, id);
      if (popupLostConnection == null) {
        break missingId;
      }
      // Wrapped before title_textview and toolbar are searched. An exception from
      // PoorNetworkBinding.bind is not caught and skips the missing-id message.
      PoorNetworkBinding binding_popupLostConnection = PoorNetworkBinding.bind(popupLostConnection);

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new QrCodeScannerBinding((LinearLayout) rootView, backButton, cameraView, flashButton,
          image, notice, binding_popupLostConnection, titleTextview, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
