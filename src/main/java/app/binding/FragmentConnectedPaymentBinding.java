/*
 * Binds the connected payment fragment layout: a LinearLayout root with an add funds Button and a
 * cancel Button. inflate creates the views unattached, adds the root to the parent if asked, and
 * bind finds both buttons by id, throwing a NullPointerException that names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenraren.veoride.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentConnectedPaymentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addFundsButton;

  @NonNull
  public final Button cancelButton;

  private FragmentConnectedPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull Button addFundsButton, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.addFundsButton = addFundsButton;
    this.cancelButton = cancelButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectedPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root, which is what bind and its
    // LinearLayout cast expect; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_connectedpayment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectedPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a failure can name the missing view.
    int id;
    missingId: {
      id = R.id.add_funds_button;
      Button addFundsButton = ViewBindings.findChildViewById(rootView, id);
      if (addFundsButton == null) {
        break missingId;
      }

      // Reached only once add_funds_button was found, so a message naming cancel_button means the
      // first lookup passed.
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      return new FragmentConnectedPaymentBinding((LinearLayout) rootView, addFundsButton,
          cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
