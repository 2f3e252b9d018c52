/*
 * Binds the group ride rules screen: a next button, a page indicator paired with a view pager,
 * title and description text, and an included lost-connection popup wrapped in PoorNetworkBinding.
 * inflate builds the layout and bind gathers the views; the container field is simply the root
 * layout. Required views are looked up in order, and the first one not found stops binding with an
 * exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenraren.veoride.R;

import me.relex.circleindicator.CircleIndicator;

import androidx.viewbinding.ViewBindings;

public final class GroupRulesBinding {
  private final LinearLayout rootView;

  public final Button nextButton;

  public final LinearLayout container;

  public final CircleIndicator pageIndicator;

  public final ViewPager pager;

  public final PoorNetworkBinding popupLostConnection;

  public final TextView description;

  public final TextView title;

  private GroupRulesBinding(LinearLayout rootView, Button nextButton,
      LinearLayout container, CircleIndicator pageIndicator,
      ViewPager pager, PoorNetworkBinding popupLostConnection,
      TextView description, TextView title) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.container = container;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
    this.popupLostConnection = popupLostConnection;
    this.description = description;
    this.title = title;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates an unattached tree with a null parent; the three-argument form does the work.
   */
  public static GroupRulesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GroupRulesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_groupriderules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GroupRulesBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_next;
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The root layout itself serves as the container.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.page_indicator;
      CircleIndicator pageIndicator = (CircleIndicator) ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.page_view;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.popup_lost_connection;
      // The include's root is only null-checked here before PoorNetworkBinding.bind wraps it. So
      // the nested binding is built before the title and description are looked up.
      View popupLostConnection = ViewBindings.findChildViewById(rootView, id);
      if (popupLostConnection == null) {
        break missingId;
      }
      PoorNetworkBinding binding_popupLostConnection = PoorNetworkBinding.bind(popupLostConnection);

      id = R.id.splash_description_textview;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.splash_title_textview;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is cast again here, so getRoot and container return the same LinearLayout object.
      // A root of another type would already have failed at the earlier cast.
      return new GroupRulesBinding((LinearLayout) rootView, nextButton, container, pageIndicator,
          pager, binding_popupLostConnection, description, title);
    }
    // Example: with btn_next and page_indicator present but page_view absent, the break leaves id
    // as page_view, and the thrown message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
