/*
 * Binds the views of the fragment_ride_receipt layout: date, payment and total texts, an
 * ExpandableListView, several containers, and a toolbar exposed as a nested ToolbarBinding.
 * inflate produces the tree and hands it to bind. bind resolves each required child by id and
 * throws a NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;
import androidx.viewbinding.ViewBindings;

public final class RideReceiptBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout breakdownLayout;

  public final TextView dateText;

  public final ExpandableListView expandableList;

  public final TextView paymentText;

  public final RelativeLayout paymentMethodLayout;

  public final RelativeLayout totalLayout;

  public final TextView totalText;

  /**
   * A binding object rather than a view: bind finds the view under R.id.toolbar, passes it to
   * ToolbarBinding.bind and stores what that returns.
   */
  public final ToolbarBinding toolbar;

  /**
   * Parameter order follows bind's lookup order, with toolbar between the layouts and the
   * TextViews, which differs from the field order above. The three adjacent TextViews are
   * interchangeable to the compiler.
   */
  private RideReceiptBinding(ConstraintLayout rootView,
      ConstraintLayout breakdownLayout, ExpandableListView expandableList,
      RelativeLayout paymentMethodLayout, RelativeLayout totalLayout,
      ToolbarBinding toolbar, TextView dateText, TextView paymentText,
      TextView totalText) {
    this.rootView = rootView;
    this.breakdownLayout = breakdownLayout;
    this.expandableList = expandableList;
    this.paymentMethodLayout = paymentMethodLayout;
    this.totalLayout = totalLayout;
    this.toolbar = toolbar;
    this.dateText = dateText;
    this.paymentText = paymentText;
    this.totalText = totalText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RideReceiptBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ride_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RideReceiptBinding bind(View rootView) {
    // On a missing view, breaks out with id set to that view's id.
    int id;
    missingId: {
      id = R.id.cl_breakdown;
      ConstraintLayout breakdownLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (breakdownLayout == null) {
        break missingId;
      }

      id = R.id.expandableList;
      ExpandableListView expandableList = (ExpandableListView) ViewBindings.findChildViewById(rootView, id);
      if (expandableList == null) {
        break missingId;
      }

      id = R.id.rl_payment_method;
      RelativeLayout paymentMethodLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLayout == null) {
        break missingId;
      }

      id = R.id.rl_total;
      RelativeLayout totalLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (totalLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View with no cast here; how it is typed is left to ToolbarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before tv_date, tv_payment and tv_total are checked, so any exception from the nested
      // bind propagates first and those later lookups never happen.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.tv_date;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_payment;
      TextView paymentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentText == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView totalText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      return new RideReceiptBinding((ConstraintLayout) rootView, breakdownLayout, expandableList,
          paymentMethodLayout, totalLayout, binding_toolbar, dateText, paymentText, totalText);
    }
    // Turns the int of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
