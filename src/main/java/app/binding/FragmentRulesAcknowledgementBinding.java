/*
 * Binds the rules acknowledgement screen: a LinearLayout root holding a back control, four
 * CheckBoxes, four numbered title and content TextView pairs, four numbered LinearLayouts, header
 * texts, an image, a ProgressBar and a nested lost-connection popup. inflate creates the layout
 * unattached, adds it to the parent only when asked, and hands the root to bind. bind resolves
 * twenty-four child ids in a fixed order, wraps the popup view in its own PoorNetworkBinding, and
 * returns a binding only when every lookup succeeds; otherwise it throws a NullPointerException
 * naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenraren.veoride.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentRulesAcknowledgementBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ConstraintLayout: the view under back_button in this layout must be that class, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout backButton;

  /**
   * The four checkbox fields are declared and passed in alphabetical order of their names (four,
   * one, three, two), not numeric order, so match constructor arguments by name, not position.
   */
  @NonNull
  public final CheckBox checkboxFour;

  @NonNull
  public final CheckBox checkboxOne;

  @NonNull
  public final CheckBox checkboxThree;

  @NonNull
  public final CheckBox checkboxTwo;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content2;

  @NonNull
  public final TextView content3;

  @NonNull
  public final TextView content4;

  @NonNull
  public final TextView descriptionTextview;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final LinearLayout linearFour;

  @NonNull
  public final LinearLayout linearOne;

  @NonNull
  public final LinearLayout linearThree;

  @NonNull
  public final LinearLayout linearTwo;

  /**
   * Holds the binding of the included popup rather than a view, so the popup's own views are
   * reached through this object.
   */
  @NonNull
  public final PoorNetworkBinding popupLostConnection;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView ruleImage;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title4;

  @NonNull
  public final TextView titleTextview;

  /**
   * Parameters follow the same alphabetical order as the fields; bind must pass arguments in
   * exactly this order, and since many share a type, a swap would still compile and bind the wrong
   * view.
   */
  private FragmentRulesAcknowledgementBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout backButton, @NonNull CheckBox checkboxFour,
      @NonNull CheckBox checkboxOne, @NonNull CheckBox checkboxThree, @NonNull CheckBox checkboxTwo,
      @NonNull LinearLayout content, @NonNull TextView content1, @NonNull TextView content2,
      @NonNull TextView content3, @NonNull TextView content4, @NonNull TextView descriptionTextview,
      @NonNull ImageView ivBackArrow, @NonNull LinearLayout linearFour,
      @NonNull LinearLayout linearOne, @NonNull LinearLayout linearThree,
      @NonNull LinearLayout linearTwo, @NonNull PoorNetworkBinding popupLostConnection,
      @NonNull ProgressBar progressBar, @NonNull ImageView ruleImage, @NonNull TextView title1,
      @NonNull TextView title2, @NonNull TextView title3, @NonNull TextView title4,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.checkboxFour = checkboxFour;
    this.checkboxOne = checkboxOne;
    this.checkboxThree = checkboxThree;
    this.checkboxTwo = checkboxTwo;
    this.content = content;
    this.content1 = content1;
    this.content2 = content2;
    this.content3 = content3;
    this.content4 = content4;
    this.descriptionTextview = descriptionTextview;
    this.ivBackArrow = ivBackArrow;
    this.linearFour = linearFour;
    this.linearOne = linearOne;
    this.linearThree = linearThree;
    this.linearTwo = linearTwo;
    this.popupLostConnection = popupLostConnection;
    this.progressBar = progressBar;
    this.ruleImage = ruleImage;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
    this.titleTextview = titleTextview;
  }

  /**
   * Returns the root LinearLayout that bind received, the same view inflate adds to the parent.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRulesAcknowledgementBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRulesAcknowledgementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so root is always this
    // layout's root; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_rules_acknowledgement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRulesAcknowledgementBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a failure can name the missing view.
    int id;
    // The lookups follow the constructor's alphabetical order; the first null leaves the block
    // with id still set to that view, so a layout lacking checkboxthree fails after back_button,
    // checkboxfour and checkboxone were found and reports checkboxthree.
    missingId: {
      id = R.id.back_button;
      ConstraintLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.checkboxfour;
      CheckBox checkboxFour = ViewBindings.findChildViewById(rootView, id);
      if (checkboxFour == null) {
        break missingId;
      }

      id = R.id.checkboxone;
      CheckBox checkboxOne = ViewBindings.findChildViewById(rootView, id);
      if (checkboxOne == null) {
        break missingId;
      }

      id = R.id.checkboxthree;
      CheckBox checkboxThree = ViewBindings.findChildViewById(rootView, id);
      if (checkboxThree == null) {
        break missingId;
      }

      id = R.id.checkboxtwo;
      CheckBox checkboxTwo = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTwo == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content2;
      TextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.content3;
      TextView content3 = ViewBindings.findChildViewById(rootView, id);
      if (content3 == null) {
        break missingId;
      }

      id = R.id.content4;
      TextView content4 = ViewBindings.findChildViewById(rootView, id);
      if (content4 == null) {
        break missingId;
      }

      id = R.id.description_textview;
      TextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.iv_back_arrow;
      ImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.linearfour;
      LinearLayout linearFour = ViewBindings.findChildViewById(rootView, id);
      if (linearFour == null) {
        break missingId;
      }

      id = R.id.linearone;
      LinearLayout linearOne = ViewBindings.findChildViewById(rootView, id);
      if (linearOne == null) {
        break missingId;
      }

      id = R.id.linearthree;
      LinearLayout linearThree = ViewBindings.findChildViewById(rootView, id);
      if (linearThree == null) {
        break missingId;
      }

      id = R.id.lineartwo;
      LinearLayout linearTwo = ViewBindings.findChildViewById(rootView, id);
      if (linearTwo == null) {
        break missingId;
      }

      id = R.id.popup_lost_connection;
      // Fetched as a plain View and then handed to PoorNetworkBinding.bind, whose result is stored
      // in place of the view.
      View popupLostConnection = ViewBindings.findChildViewById(rootView, id);
      if (popupLostConnection == null) {
        break missingId;
      }
      // Any exception PoorNetworkBinding.bind throws leaves this method at once, before
      // progressbar and the later ids are checked, and is not turned into the missing-view message
      // here.
      PoorNetworkBinding binding_popupLostConnection = PoorNetworkBinding.bind(popupLostConnection);

      id = R.id.progressbar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rule_image;
      ImageView ruleImage = ViewBindings.findChildViewById(rootView, id);
      if (ruleImage == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.title3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.title4;
      TextView title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Passes binding_popupLostConnection, not the raw popup view, to match the
      // popupLostConnection field's type.
      return new FragmentRulesAcknowledgementBinding((LinearLayout) rootView, backButton,
          checkboxFour, checkboxOne, checkboxThree, checkboxTwo, content, content1, content2,
          content3, content4, descriptionTextview, ivBackArrow, linearFour, linearOne, linearThree,
          linearTwo, binding_popupLostConnection, progressBar, ruleImage, title1, title2, title3,
          title4, titleTextview);
    }
    // At this point id holds the first id that returned null, turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
