/*
 * Declares the data-binding class for the test phone number entry layout: it keeps references to
 * twelve views and a TestVerificationViewModel slot, while the concrete subclass that
 * inflateInternal returns does the binding work. Callers get an instance through the static
 * inflate methods, and a view model is supplied through setViewModel.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenraren.veoride.R;
import com.zenraren.veoride.login.registration.TestVerificationViewModel;

public abstract class FragmentTestEnterPhoneNumberBinding extends ViewDataBinding {
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView countryCodeTextView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final TextView helperTextView;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final CheckBox termsCheckBox;

  /**
   * This class never assigns it; setting it is left to the subclass's setViewModel.
   */
  protected TestVerificationViewModel viewModel;

  /**
   * The view parameters come in a different order from the field declarations, so callers must
   * match arguments by name, not position.
   */
  protected FragmentTestEnterPhoneNumberBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleTextView, View divider, LinearLayout container,
      ProgressBar progressBar, TextView subtitleTextView, TextView helperTextView,
      Button submitButton, EditText phoneEditText, TextView errorTextView,
      TextView countryCodeTextView, CheckBox termsCheckBox, View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTextView = titleTextView;
    this.divider = divider;
    this.container = container;
    this.progressBar = progressBar;
    this.subtitleTextView = subtitleTextView;
    this.helperTextView = helperTextView;
    this.submitButton = submitButton;
    this.phoneEditText = phoneEditText;
    this.errorTextView = errorTextView;
    this.countryCodeTextView = countryCodeTextView;
    this.termsCheckBox = termsCheckBox;
    this.bottomDivider = bottomDivider;
  }

  public abstract void setViewModel(@Nullable TestVerificationViewModel viewModel);

  @NonNull
  public static FragmentTestEnterPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the default component so that its binding adapters are used.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTestEnterPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Unlike the view-binding classes here, attachToParent goes straight to the inflater, and the
    // result is the binding for R.layout.fragment_test_enter_phone_number, cast to this type
    // through inflateInternal's generic return.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_test_enter_phone_number, parent, attachToParent, component);
  }
}
