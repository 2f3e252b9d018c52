/*
 * Collects the views of a registration step: a back text, a next button, a licence text field, a
 * progress bar and a support text. inflate inflates the layout and delegates to bind. bind looks
 * up the five children in a fixed order and builds the holder only when all exist. If one is
 * absent it throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

/**
 * Binding for the licence-key registration step of the own-scooter setup (layout my_veo_register).
 */
public final class MyVeoRegisterBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backText;

  @NonNull
  public final Button btnNext;

  /**
   * An EditText, so the licence value entered by the user is read from this field.
   */
  @NonNull
  public final EditText etLicense;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView supportText;

  /**
   * Private; bind calls it only after every view was found, so no field is null.
   */
  private MyVeoRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView backText,
      @NonNull Button btnNext,
      @NonNull EditText etLicense,
      @NonNull ProgressBar progressBar,
      @NonNull TextView supportText) {
    this.rootView = rootView;
    this.backText = backText;
    this.btnNext = btnNext;
    this.etLicense = etLicense;
    this.progressBar = progressBar;
    this.supportText = supportText;
  }

  /**
   * The top-level view; all five fields lie inside it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyVeoRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyVeoRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters to the inflater; attaching needs a non-null
    // parent, because addView below dereferences it.
    View root = inflater.inflate(R.layout.my_veo_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyVeoRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so a break leaves id on the view that was missing and skips
    // the constructor below.
    missingId: {
      id = R.id.back_text;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The lookup is typed as EditText, so the view with this id must be an EditText or a
      // subclass of it.
      id = R.id.et_license;
      EditText etLicense = ViewBindings.findChildViewById(rootView, id);
      if (etLicense == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.support_text;
      TextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and any other root type throws ClassCastException.
      return new MyVeoRegisterBinding((ConstraintLayout) rootView, backText, btnNext, etLicense, progressBar, supportText);
    }
    // For example, if et_license is absent, back_text and btn_next are found, id holds
    // R.id.et_license, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
