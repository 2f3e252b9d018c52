/*
 * Gives typed access to the seven child views of a transactions screen layout with a MotionLayout
 * root: a back container, two images, a recycler view, a nested scroll view and two text views.
 * inflate hands the new tree to bind. bind looks each id up in a fixed order and throws naming the
 * first missing one.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenraren.veoride.R;

public final class FragmentTransactionsBinding {
  /**
   * Kept as MotionLayout so getRoot needs no cast for transition calls.
   */
  @NonNull
  private final MotionLayout rootView;

  /**
   * A ConstraintLayout acts as the back control, so clicks are handled on the layout.
   */
  @NonNull
  public final ConstraintLayout backButton;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final ImageView ivMargin;

  /**
   * No adapter or layout manager is set here. Callers must supply both before rows appear.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Field and id are both named str.
   */
  @NonNull
  public final TextView str;

  @NonNull
  public final TextView tvTitle;

  /**
   * Several parameters share a type (two ImageViews, two TextViews). A swapped pair compiles but
   * binds the wrong views, so the order must match the call in bind.
   */
  private FragmentTransactionsBinding(@NonNull MotionLayout rootView,
      @NonNull ConstraintLayout backButton, @NonNull ImageView ivBackArrow,
      @NonNull ImageView ivMargin, @NonNull RecyclerView recyclerView,
      @NonNull NestedScrollView scrollView, @NonNull TextView str, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.ivBackArrow = ivBackArrow;
    this.ivMargin = ivMargin;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.str = str;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent with attach false, so layout params are resolved while bind still
    // gets the MotionLayout itself.
    View root = inflater.inflate(R.layout.fragment_transactions, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionsBinding bind(@NonNull View rootView) {
    // id always names the lookup in progress for the error message.
    int id;
    missingId: {
      id = R.id.back_button;
      ConstraintLayout backButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_back_arrow;
      ImageView ivBackArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.iv_margin;
      ImageView ivMargin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMargin == null) {
        break missingId;
      }

      // The resource ids here mix naming styles (recyclerView, scrollView next to tv_title). The
      // field names are fixed separately.
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.str;
      TextView str = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (str == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded. The root must be a MotionLayout for the
      // cast.
      return new FragmentTransactionsBinding((MotionLayout) rootView, backButton, ivBackArrow,
          ivMargin, recyclerView, scrollView, str, tvTitle);
    }
    // Example: without tv_title, id is R.id.tv_title and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
