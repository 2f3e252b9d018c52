/*
 * Binds an already inflated turn-on prompt: bind finds a button, an icon, a progress bar and a
 * title by id, and returns them with the root in a binding whose getRoot gives the
 * ConstraintLayout back. There is no inflate method, so the caller supplies the view. The first
 * required view not found makes bind throw with that view's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;

import androidx.viewbinding.ViewBindings;

public final class TurnOnPromptBinding {
  private final ConstraintLayout rootView;

  public final Button turnOnButton;

  public final ImageView icon;

  public final ProgressBar progressBar;

  public final TextView title;

  private TurnOnPromptBinding(ConstraintLayout rootView, Button turnOnButton,
      ImageView icon, ProgressBar progressBar, TextView title) {
    this.rootView = rootView;
    this.turnOnButton = turnOnButton;
    this.icon = icon;
    this.progressBar = progressBar;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TurnOnPromptBinding bind(View rootView) {
    int id;
    missingId: {
      // Lookups run in the order button, icon, progress bar, title. If both the icon and the title
      // are missing, only iv_icon is reported, because the break happens there.
      id = R.id.btn_turn_on;
      Button turnOnButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (turnOnButton == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TurnOnPromptBinding((ConstraintLayout) rootView, turnOnButton, icon, progressBar,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
