/*
 * Gives typed access to the email field, error notice and save button of the fragment_verify_email
 * layout. inflate builds the tree and passes its root to bind, which returns a binding only if all
 * three ids are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class VerifyEmailBinding {
  private final ConstraintLayout rootView;

  /**
   * Looked up under R.id.emailTextView, but held as an EditText, so the view under that id must be
   * an EditText or bind throws ClassCastException.
   */
  public final EditText emailField;

  public final TextView errorNotice;

  public final Button saveButton;

  private VerifyEmailBinding(ConstraintLayout rootView, EditText emailField,
      TextView errorNotice, Button saveButton) {
    this.rootView = rootView;
    this.emailField = emailField;
    this.errorNotice = errorNotice;
    this.saveButton = saveButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it.
   */
  public static VerifyEmailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_verify_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; the cast runs only after all three lookups succeed.
   */
  public static VerifyEmailBinding bind(View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.emailTextView;
      EditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.error_notice;
      TextView errorNotice = ViewBindings.findChildViewById(rootView, id);
      if (errorNotice == null) {
        break missingId;
      }

      id = R.id.save;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new VerifyEmailBinding((ConstraintLayout) rootView, emailField, errorNotice,
          saveButton);
    }
    // Example: a layout lacking R.id.save breaks on the third lookup, and the message names save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
