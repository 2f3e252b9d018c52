/*
 * Binding for a layout whose ConstraintLayout root holds one required ImageView, iv_holder. bind
 * looks it up below the root and either returns the binding or throws a NullPointerException
 * naming iv_holder's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

/**
 * Binding for the petal burst screen (layout bloom_animation).
 */
public final class BloomAnimationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHolder;

  private BloomAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHolder) {
    this.rootView = rootView;
    this.ivHolder = ivHolder;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BloomAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BloomAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params from parent while returning
    // the layout root that bind expects.
    View root = inflater.inflate(R.layout.bloom_animation, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BloomAnimationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_holder;
      // findChildViewById searches only below rootView, so the root itself never counts as
      // iv_holder.
      ImageView ivHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivHolder == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view passed to bind is not a
      // ConstraintLayout.
      return new BloomAnimationBinding((ConstraintLayout) rootView, ivHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
