/*
 * Looks up five fixed child views of the R.layout.bottom_sheet_layout_google_pay hierarchy and
 * holds them as typed final fields, so callers reach each widget without doing their own ID
 * lookups. inflate builds the hierarchy and hands its root to bind. bind resolves every ID in a
 * set order and either returns a fully populated instance or throws, so no instance is ever
 * created with a field left unset.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenraren.veoride.R;
import androidx.viewbinding.ViewBindings;

public final class GooglePayBottomSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelGooglePayText;

  @NonNull
  public final TextView cardNumberText;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView depositAmountTwoText;

  @NonNull
  public final TextView depositTextTwo;

  /**
   * This is the same object as rootView: bind casts the one root to LinearLayout and passes it in
   * both positions.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private GooglePayBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelGooglePayText, @NonNull TextView cardNumberText,
      @NonNull Button confirmButton, @NonNull TextView depositAmountTwoText,
      @NonNull TextView depositTextTwo, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.cancelGooglePayText = cancelGooglePayText;
    this.cardNumberText = cardNumberText;
    this.confirmButton = confirmButton;
    this.depositAmountTwoText = depositAmountTwoText;
    this.depositTextTwo = depositTextTwo;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GooglePayBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout parameters, and attaching by hand below means
    // bind always receives the layout's own root. Passing true would make the inflater return
    // parent instead.
    View root = inflater.inflate(R.layout.bottom_sheet_layout_google_pay, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GooglePayBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so on a break it holds the ID that failed. For example, a
    // missing card_number_text leaves id equal to R.id.card_number_text, and that name ends up in
    // the exception.
    missingId: {
      id = R.id.cancel_google_pay;
      TextView cancelGooglePayText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelGooglePayText == null) {
        break missingId;
      }

      id = R.id.card_number_text;
      TextView cardNumberText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardNumberText == null) {
        break missingId;
      }

      id = R.id.confirmgooglepayment;
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.depositamttwo;
      TextView depositAmountTwoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (depositAmountTwoText == null) {
        break missingId;
      }

      id = R.id.deptexttwo;
      TextView depositTextTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (depositTextTwo == null) {
        break missingId;
      }

      // This cast, and the one in the constructor call, throw ClassCastException if the root is
      // not a LinearLayout, rather than the missing-view exception.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new GooglePayBottomSheetBinding((LinearLayout) rootView, cancelGooglePayText,
          cardNumberText, confirmButton, depositAmountTwoText, depositTextTwo, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
