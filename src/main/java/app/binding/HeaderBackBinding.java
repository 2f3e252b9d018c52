/*
 * Wraps a header view that already exists: bind finds the back ImageView and two TextViews by id
 * under the given ConstraintLayout root and throws a NullPointerException naming the first missing
 * id. bind is the class's only entry point, so callers pass in a view they obtained elsewhere.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;

import androidx.viewbinding.ViewBindings;

public final class HeaderBackBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView headerTextview;

  @NonNull
  public final TextView tvBack;

  private HeaderBackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView headerTextview, @NonNull TextView tvBack) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.headerTextview = headerTextview;
    this.tvBack = tvBack;
  }

  @NonNull
  public static HeaderBackBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a failure can name the missing view.
    int id;
    missingId: {
      // Here back_button must be an ImageView, since the local's type sets the cast applied to the
      // found view.
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.header_textview;
      TextView headerTextview = ViewBindings.findChildViewById(rootView, id);
      if (headerTextview == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      // The cast requires the header root to be a ConstraintLayout; any other class throws
      // ClassCastException.
      return new HeaderBackBinding((ConstraintLayout) rootView, backButton, headerTextview, tvBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
