/*
 * Declares the data-binding base for the verification-code entry fragment: it holds non-null
 * references to the header, back button, code entry view, progress bar, next button, resend and
 * agreement texts, plus a view model slot. A concrete subclass supplies setViewModel and the
 * binding logic. This class only stores the views its constructor receives and inflates the layout
 * through the data-binding runtime, which creates the binding registered for that layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenraren.veoride.R;
import com.zenraren.veoride.login.registration.TestVerificationViewModel;
import com.zenraren.veoride.login.registration.ui.TestVerificationView;

public abstract class FragmentTestEnterVerificationCodeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout verificationLayout;

  @NonNull
  public final TextView resendTextView;

  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final TextView agreementTextView;

  /**
   * Assigned through setViewModel in the concrete subclass; it is null until then and may be set
   * back to null, since the setter takes a nullable value.
   */
  protected TestVerificationViewModel viewModel;

  @NonNull
  public final TestVerificationView verificationCodeView;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final TextView nextButton;
  @NonNull
  public final TextView titleTextView;

  /**
   * _localFieldCount is handed to ViewDataBinding to size its observer slots for observable
   * fields. Parameter order differs from field order, and several parameters are TextViews or
   * LinearLayouts, so callers must pass views in exactly this sequence or the wrong view lands in
   * a field without any compile error.
   */
  protected FragmentTestEnterVerificationCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, LinearLayout headerLayout,
      TextView tvResend, ImageView ivBackButton, TestVerificationView tvVerificationCode,
      ProgressBar progressBar, TextView tvAgreement, LinearLayout llVerification, TextView tvNext,
      LinearLayout agreementLayout, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.headerLayout = headerLayout;
    this.resendTextView = tvResend;
    this.backButton = ivBackButton;
    this.verificationCodeView = tvVerificationCode;
    this.progressBar = progressBar;
    this.agreementTextView = tvAgreement;
    this.verificationLayout = llVerification;
    this.nextButton = tvNext;
    this.agreementLayout = agreementLayout;
    this.titleTextView = titleTextView;
  }

  /**
   * Declared nullable, so a caller may clear the model as well as set it.
   */
  public abstract void setViewModel(@Nullable TestVerificationViewModel viewModel);

  @NonNull
  public static FragmentTestEnterVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default binding component is fetched before the inflation below and passed on to it.
    return inflate(inflater, root, attachToRoot,
        androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Unlike the plain view bindings, attaching is not done by hand here: attachToRoot goes straight
   * to inflateInternal along with the binding component.
   */
  @NonNull
  public static FragmentTestEnterVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_test_enter_verification_code, root, attachToRoot, component);
  }

}
