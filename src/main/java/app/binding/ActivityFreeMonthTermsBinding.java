/*
 * Holds typed references to the free-month terms layout's root and its five required children, so
 * screens skip repeated lookups. inflate creates the layout and hands its root to bind. bind
 * checks each id in turn and stops at the first absent one with a NullPointerException naming it.
 * The toolbar child is wrapped in its own ToolbarBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

/**
 * Binding for the free-month terms screen (layout activity_free_month_terms).
 */
public final class ActivityFreeMonthTermsBinding {
  /**
   * bind casts its argument to LinearLayout, so a root of any other type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFreeMonthTerms;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TextView tvFirstPoint;

  @NonNull
  public final TextView tvSecondPoint;

  private ActivityFreeMonthTermsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFreeMonthTerms,
      @NonNull ProgressBar progressBar,
      @NonNull ToolbarBinding toolbar,
      @NonNull TextView tvFirstPoint,
      @NonNull TextView tvSecondPoint) {
    this.rootView = rootView;
    this.llFreeMonthTerms = llFreeMonthTerms;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvFirstPoint = tvFirstPoint;
    this.tvSecondPoint = tvSecondPoint;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreeMonthTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeMonthTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root proper layout params yet returns the
    // root itself, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.activity_free_month_terms, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreeMonthTermsBinding bind(@NonNull View rootView) {
    // id always holds the id being checked, so after a break it names the missing view. For
    // example, if progress_bar is absent, id is R.id.progress_bar and the toolbar is never looked
    // up.
    int id;
    missingId: {
      id = R.id.ll_free_month_terms;
      LinearLayout llFreeMonthTerms = ViewBindings.findChildViewById(rootView, id);
      if (llFreeMonthTerms == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_first_point;
      TextView tvFirstPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPoint == null) {
        break missingId;
      }

      id = R.id.tv_second_point;
      TextView tvSecondPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPoint == null) {
        break missingId;
      }

      return new ActivityFreeMonthTermsBinding((LinearLayout) rootView, llFreeMonthTerms, progressBar, binding_toolbar, tvFirstPoint, tvSecondPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
