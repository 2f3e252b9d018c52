/*
 * Binds the teach_dialog layout: a ConstraintLayout root holding a page indicator, a done button
 * and a ViewPager. bind finds all three once and fails fast if any is missing, so the public
 * fields are never null on a returned object. Nothing here links the indicator to the pager; the
 * caller has to connect them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import me.relex.circleindicator.CircleIndicator;

import com.zenraren.veoride.R;

/**
 * Binding for the tutorial dialog (layout teach_dialog).
 */
public final class TeachDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleIndicator circleIndicator;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final ViewPager viewPager;

  private TeachDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleIndicator circleIndicator,
      @NonNull Button doneButton,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.circleIndicator = circleIndicator;
    this.doneButton = doneButton;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeachDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeachDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root rather than parent. The flag
    // then decides whether addView runs, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.teach_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeachDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: circle_indicator, done_button, view_pager. If only the pager is
    // missing, the first two are found and discarded before the exception.
    missingId: {
      id = R.id.circle_indicator;
      CircleIndicator circleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TeachDialogBinding((ConstraintLayout) rootView, circleIndicator, doneButton, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
