/*
 * Gives typed access to the sixteen child views of a deposit screen layout whose root is a
 * MotionLayout. These include a recycler view for the options, a custom Switcher and an
 * AutofitTextView from the me.grantland widget library. inflate creates the view tree and passes
 * it to bind. bind checks the sixteen ids one by one and either builds the instance or throws for
 * the first absent one. The binding only looks views up: adapters, listeners and text are left to
 * its callers.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenraren.veoride.R;
import com.zenraren.veoride.view.Switcher;

import me.grantland.widget.AutofitTextView;

public final class FragmentDepositBinding {
  /**
   * Kept as MotionLayout so getRoot hands callers a root they can drive transitions on without
   * casting.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * The back control is a ConstraintLayout, not a Button, so any click handling is attached to the
   * layout itself.
   */
  @NonNull
  public final ConstraintLayout backButton;

  @NonNull
  public final TextView balanceTextview;

  @NonNull
  public final ConstraintLayout clBalanceAutoReload;

  @NonNull
  public final TextView depositAmountText;

  @NonNull
  public final Button depositButton;

  /**
   * No adapter or layout manager is set here, so the list stays empty until callers attach them.
   */
  @NonNull
  public final RecyclerView depositOptionsRecyclerview;

  @NonNull
  public final TextView depositnoticetext;

  @NonNull
  public final FrameLayout flDepositOptions;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final ImageView ivMargin;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Custom view type, looked up and cast like the platform widgets.
   */
  @NonNull
  public final Switcher switcherAutoReload;

  /**
   * Typed as AutofitTextView, so the view under tv_auto_reload must be that class or the cast in
   * bind fails.
   */
  @NonNull
  public final AutofitTextView tvAutoReload;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments are positional, and several share a type (four TextViews, three ImageViews, three
   * ConstraintLayouts). Swapping two of the same type compiles but binds the wrong views, so this
   * order must match the call in bind.
   */
  private FragmentDepositBinding(@NonNull MotionLayout rootView,
      @NonNull ConstraintLayout backButton, @NonNull TextView balanceTextview,
      @NonNull ConstraintLayout clBalanceAutoReload, @NonNull TextView depositAmountText,
      @NonNull Button depositButton, @NonNull RecyclerView depositOptionsRecyclerview,
      @NonNull TextView depositnoticetext, @NonNull FrameLayout flDepositOptions,
      @NonNull ImageView ivBackArrow, @NonNull ImageView ivCenter, @NonNull ImageView ivMargin,
      @NonNull ConstraintLayout parentLayout, @NonNull NestedScrollView scrollView,
      @NonNull Switcher switcherAutoReload, @NonNull AutofitTextView tvAutoReload,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.balanceTextview = balanceTextview;
    this.clBalanceAutoReload = clBalanceAutoReload;
    this.depositAmountText = depositAmountText;
    this.depositButton = depositButton;
    this.depositOptionsRecyclerview = depositOptionsRecyclerview;
    this.depositnoticetext = depositnoticetext;
    this.flDepositOptions = flDepositOptions;
    this.ivBackArrow = ivBackArrow;
    this.ivCenter = ivCenter;
    this.ivMargin = ivMargin;
    this.parentLayout = parentLayout;
    this.scrollView = scrollView;
    this.switcherAutoReload = switcherAutoReload;
    this.tvAutoReload = tvAutoReload;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so layout params come from parent but the
    // MotionLayout itself is what bind receives.
    View root = inflater.inflate(R.layout.fragment_deposit, parent, false);
    if (attachToParent) {
      // parent must be non-null if attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDepositBinding bind(@NonNull View rootView) {
    // id always names the lookup in progress, so the exception below reports the exact missing
    // view.
    int id;
    missingId: {
      // The sixteen lookups run in this order, and the first one to return null ends the block.
      // Example: if fl_deposit_options and tv_title are both absent, only fl_deposit_options is
      // reported.
      id = R.id.back_button;
      ConstraintLayout backButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.balance_textview;
      TextView balanceTextview = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceTextview == null) {
        break missingId;
      }

      id = R.id.cl_balance_auto_reload;
      ConstraintLayout clBalanceAutoReload = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clBalanceAutoReload == null) {
        break missingId;
      }

      id = R.id.deposit_amount_text;
      TextView depositAmountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (depositAmountText == null) {
        break missingId;
      }

      id = R.id.deposit_button;
      Button depositButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (depositButton == null) {
        break missingId;
      }

      // The resource id uses mixed case, deposit_options_recyclerView, while the field name is all
      // lower camel case.
      id = R.id.deposit_options_recyclerView;
      RecyclerView depositOptionsRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (depositOptionsRecyclerview == null) {
        break missingId;
      }

      id = R.id.depositnoticetext;
      TextView depositnoticetext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (depositnoticetext == null) {
        break missingId;
      }

      id = R.id.fl_deposit_options;
      FrameLayout flDepositOptions = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flDepositOptions == null) {
        break missingId;
      }

      id = R.id.iv_back_arrow;
      ImageView ivBackArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.iv_center;
      ImageView ivCenter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.iv_margin;
      ImageView ivMargin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMargin == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      ConstraintLayout parentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The cast requires a NestedScrollView under this id. A plain ScrollView would fail with a
      // ClassCastException.
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.switcher_auto_reload;
      Switcher switcherAutoReload = (Switcher) ViewBindings.findChildViewById(rootView, id);
      if (switcherAutoReload == null) {
        break missingId;
      }

      id = R.id.tv_auto_reload;
      AutofitTextView tvAutoReload = (AutofitTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAutoReload == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all sixteen lookups succeeded. The root must be a MotionLayout for the
      // cast to pass.
      return new FragmentDepositBinding((MotionLayout) rootView, backButton, balanceTextview,
          clBalanceAutoReload, depositAmountText, depositButton, depositOptionsRecyclerview,
          depositnoticetext, flDepositOptions, ivBackArrow, ivCenter, ivMargin, parentLayout,
          scrollView, switcherAutoReload, tvAutoReload, tvTitle);
    }
    // Converts the last attempted id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
