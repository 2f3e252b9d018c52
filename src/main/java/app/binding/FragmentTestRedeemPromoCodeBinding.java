/*
 * Abstract data-binding base for a test promo-code fragment. It holds the views that callers touch
 * directly, the promo edit text, error text and title layout, plus the view model that the
 * concrete subclass binds against. The inflate overloads route to ViewDataBinding.inflateInternal
 * with this layout, which returns the concrete binding. setViewModel is left abstract for that
 * subclass to implement.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenraren.veoride.login.registration.TestVerificationViewModel;

public abstract class FragmentTestRedeemPromoCodeBinding extends ViewDataBinding {
  @NonNull
  public final EditText promoCodeEditText;

  @NonNull
  public final TextView errorMessageTextView;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Read by the subclass's binding and click code. It stays null until setViewModel is called.
   */
  protected TestVerificationViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks and is passed straight
   * to ViewDataBinding.
   */
  protected FragmentTestRedeemPromoCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText promoCodeEditText, TextView errorMessageTextview,
      LinearLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.promoCodeEditText = promoCodeEditText;
    this.errorMessageTextView = errorMessageTextview;
    this.titleLayout = titleLayout;
  }

  /**
   * Implementations store the model and schedule a rebind. null is accepted.
   */
  public abstract void setViewModel(@Nullable TestVerificationViewModel viewModel);

  @NonNull
  public static FragmentTestRedeemPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so that its binding adapters are used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTestRedeemPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Takes the layout from the app's R class and returns the binding created for it, cast to this
    // type.
    return ViewDataBinding.inflateInternal(inflater, com.zenraren.veoride.R.layout.fragment_test_redeem_promo_code, root, attachToRoot, component);
  }
}
