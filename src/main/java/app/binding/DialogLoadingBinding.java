/*
 * Binds the loading dialog layout, whose only required child is a custom loading view, to a typed
 * field. inflate hands the new root to bind. bind throws with the child's resource name if that
 * view is absent.
 */
package app.binding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;
import com.zenraren.veoride.view.LoadingView;

public final class DialogLoadingBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Named loadingView although the layout id is lv_loading.
   */
  @NonNull
  public final LoadingView loadingView;

  private DialogLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingView lvLoading) {
    this.rootView = rootView;
    this.loadingView = lvLoading;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens on the next line when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lv_loading;
      // The cast ties lv_loading to LoadingView. A different view class under that id fails here
      // with a ClassCastException rather than the missing-view error.
      LoadingView lvLoading = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (lvLoading == null) {
        break missingId;
      }

      // Reached only when the lookup succeeded. The root must be a ConstraintLayout for this cast
      // to pass.
      return new DialogLoadingBinding((ConstraintLayout) rootView, lvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing view's full resource name, not its numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
