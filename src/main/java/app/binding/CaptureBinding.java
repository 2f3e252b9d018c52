/*
 * Holds the QR capture layout's root and eight required children: the camera PreviewView, the bike
 * number, report and torch controls, the helmet text, the progress bar, and two included layouts
 * bound as PoorNetworkBinding and ToolbarBinding. bind walks the ids in the order below and builds
 * each nested binding as soon as its view is found. The first absent id ends the walk with a
 * NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

/**
 * Binding for the QR capture screen (layout capture).
 */
public final class CaptureBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PreviewView cameraView;

  @NonNull
  public final Button enterBikeNumberButton;

  @NonNull
  public final TextView needHelmet;

  /**
   * Wraps the view with id no_internet_layout; callers reach its children through this nested
   * binding.
   */
  @NonNull
  public final PoorNetworkBinding noInternetLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button reportIssueButton;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The torch control is an ImageView, not a Button like the other two controls.
   */
  @NonNull
  public final ImageView torchButton;

  private CaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull PreviewView cameraView,
      @NonNull Button enterBikeNumberButton,
      @NonNull TextView needHelmet,
      @NonNull PoorNetworkBinding noInternetLayout,
      @NonNull ProgressBar progressBar,
      @NonNull Button reportIssueButton,
      @NonNull ToolbarBinding toolbar,
      @NonNull ImageView torchButton) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.enterBikeNumberButton = enterBikeNumberButton;
    this.needHelmet = needHelmet;
    this.noInternetLayout = noInternetLayout;
    this.progressBar = progressBar;
    this.reportIssueButton = reportIssueButton;
    this.toolbar = toolbar;
    this.torchButton = torchButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the capture root itself; adding it to
    // parent is done separately below.
    View root = inflater.inflate(R.layout.capture, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CaptureBinding bind(@NonNull View rootView) {
    // Tracks the id under test, so the message below names the first absent view. For example,
    // with no torch_button, every other lookup succeeds and the message names torch_button.
    int id;
    missingId: {
      id = R.id.camera_view;
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.enter_bike_number_button;
      Button enterBikeNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (enterBikeNumberButton == null) {
        break missingId;
      }

      id = R.id.need_helmet;
      TextView needHelmet = ViewBindings.findChildViewById(rootView, id);
      if (needHelmet == null) {
        break missingId;
      }

      id = R.id.no_internet_layout;
      View noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }
      // Built mid-walk, before progress_bar and the later ids are checked.
      PoorNetworkBinding binding_noInternetLayout = PoorNetworkBinding.bind(noInternetLayout);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.report_issue_button;
      Button reportIssueButton = ViewBindings.findChildViewById(rootView, id);
      if (reportIssueButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.torch_button;
      ImageView torchButton = ViewBindings.findChildViewById(rootView, id);
      if (torchButton == null) {
        break missingId;
      }

      // Every child has been found by now; the root cast fails with ClassCastException when the
      // root is not a ConstraintLayout.
      return new CaptureBinding((ConstraintLayout) rootView, cameraView, enterBikeNumberButton, needHelmet, binding_noInternetLayout, progressBar, reportIssueButton, binding_toolbar, torchButton);
    }
    // getResourceName gives the package:type/entry form of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
