/*
 * Binds a CoordinatorLayout root to eighteen typed children, five of which are included layouts
 * wrapped in their own binding classes. bind is the only way to create an instance. It looks up
 * each ID in a fixed order, passes each included view to that binding's bind, and either returns
 * the full set or throws naming the first ID it could not find. Several field names drop the
 * prefix their ID carries, such as newMenuNotice for iv_new_menu_notice, so match fields to layout
 * entries through the ID constants in bind rather than by field name.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.zenraren.veoride.R;

public final class MainSheetBinding {

  /**
   * Holds the view passed to bind, which must be a CoordinatorLayout for the cast at construction
   * to succeed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Included layouts are held as bindings rather than as bare views; their own children are
   * reached through the fields of those bindings.
   */
  @NonNull public final BottomSheetBinding bottomSheet;

  /**
   * The field name and its binding class differ: the view with ID cable_lock_banner is wrapped by
   * UnlockCableBannerBinding.
   */
  @NonNull public final UnlockCableBannerBinding cableLockBanner;

  @NonNull public final CoordinatorLayout clNotice;

  @NonNull public final ConstraintLayout clPersistentZoneBanner;

  @NonNull public final CoordinatorLayout dashboardLayout;

  @NonNull public final CoordinatorLayout eduContainer;

  @NonNull public final FrameLayout newUpdateBannerParent;

  @NonNull public final ImageView newMenuNotice;

  @NonNull public final ImageView persistentZoneBannerIcon;

  @NonNull public final ConstraintLayout menuButton;

  /**
   * A binding for the included view with ID new_update_banner. It is separate from
   * newUpdateBannerParent, the FrameLayout found under fl_new_update_banner_parent.
   */
  @NonNull public final BannerBinding newUpdateBanner;

  @NonNull public final ImageView profileCompleteIndicator;

  @NonNull public final ProgressBar progressBar;

  /**
   * Typed as EduModeBannerBinding although its ID is sale_banner.
   */
  @NonNull public final EduModeBannerBinding saleBanner;

  @NonNull public final ImageView showRulesButton;

  @NonNull public final ConstraintLayout testLayout;

  @NonNull public final TextView persistentZoneBannerText;

  @NonNull public final VeoPlusBannerBinding veoplusBanner;

  /**
   * Private, so an instance exists only after all eighteen lookups in bind have succeeded; the
   * arguments follow the field order.
   */
  private MainSheetBinding(
      @NonNull CoordinatorLayout rootView,
      @NonNull BottomSheetBinding bottomSheet,
      @NonNull UnlockCableBannerBinding cableLockBanner,
      @NonNull CoordinatorLayout clNotice,
      @NonNull ConstraintLayout clPersistentZoneBanner,
      @NonNull CoordinatorLayout dashboardLayout,
      @NonNull CoordinatorLayout eduContainer,
      @NonNull FrameLayout newUpdateBannerParent,
      @NonNull ImageView newMenuNotice,
      @NonNull ImageView persistentZoneBannerIcon,
      @NonNull ConstraintLayout menuButton,
      @NonNull BannerBinding newUpdateBanner,
      @NonNull ImageView profileCompleteIndicator,
      @NonNull ProgressBar progressBar,
      @NonNull EduModeBannerBinding saleBanner,
      @NonNull ImageView showRulesButton,
      @NonNull ConstraintLayout testLayout,
      @NonNull TextView persistentZoneBannerText,
      @NonNull VeoPlusBannerBinding veoplusBanner) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cableLockBanner = cableLockBanner;
    this.clNotice = clNotice;
    this.clPersistentZoneBanner = clPersistentZoneBanner;
    this.dashboardLayout = dashboardLayout;
    this.eduContainer = eduContainer;
    this.newUpdateBannerParent = newUpdateBannerParent;
    this.newMenuNotice = newMenuNotice;
    this.persistentZoneBannerIcon = persistentZoneBannerIcon;
    this.menuButton = menuButton;
    this.newUpdateBanner = newUpdateBanner;
    this.profileCompleteIndicator = profileCompleteIndicator;
    this.progressBar = progressBar;
    this.saleBanner = saleBanner;
    this.showRulesButton = showRulesButton;
    this.testLayout = testLayout;
    this.persistentZoneBannerText = persistentZoneBannerText;
    this.veoplusBanner = veoplusBanner;
  }

  @NonNull
  public static MainSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A null lookup leaves this block through break with id still set to the ID just tried. The
    // block itself always ends in a return, so the code after it runs only on a missing view.
    missingId:
    {
      id = R.id.bottom_sheet;
      // For an included layout the raw View is fetched first, so a missing include is reported
      // here under its own ID before the nested bind runs.
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // The nested bind treats the included view as its root and checks that layout's own
      // children. Anything it throws leaves this method directly instead of going through the
      // message at the end.
      BottomSheetBinding bottomSheetBinding = BottomSheetBinding.bind(bottomSheet);

      id = R.id.cable_lock_banner;
      View cableLockBanner = ViewBindings.findChildViewById(rootView, id);
      if (cableLockBanner == null) {
        break missingId;
      }
      UnlockCableBannerBinding cableLockBannerBinding = UnlockCableBannerBinding.bind(cableLockBanner);

      id = R.id.cl_notice;
      // The result type is taken from the variable, so a view with this ID but of another class
      // fails with ClassCastException at this assignment.
      CoordinatorLayout clNotice = ViewBindings.findChildViewById(rootView, id);
      if (clNotice == null) {
        break missingId;
      }

      id = R.id.cl_persistent_zone_banner;
      ConstraintLayout clPersistentZoneBanner = ViewBindings.findChildViewById(rootView, id);
      if (clPersistentZoneBanner == null) {
        break missingId;
      }

      id = R.id.dashboard_layout;
      CoordinatorLayout dashboardLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardLayout == null) {
        break missingId;
      }

      id = R.id.edu_container;
      CoordinatorLayout eduContainer = ViewBindings.findChildViewById(rootView, id);
      if (eduContainer == null) {
        break missingId;
      }

      // The fl_ prefix on this ID is missing from the field name; the iv_ and tv_ lookups below
      // follow the same pattern.
      id = R.id.fl_new_update_banner_parent;
      FrameLayout newUpdateBannerParent = ViewBindings.findChildViewById(rootView, id);
      if (newUpdateBannerParent == null) {
        break missingId;
      }

      id = R.id.iv_new_menu_notice;
      ImageView newMenuNotice = ViewBindings.findChildViewById(rootView, id);
      if (newMenuNotice == null) {
        break missingId;
      }

      id = R.id.iv_persistent_zone_banner_icon;
      ImageView persistentZoneBannerIcon = ViewBindings.findChildViewById(rootView, id);
      if (persistentZoneBannerIcon == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ConstraintLayout menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.new_update_banner;
      View newUpdateBanner = ViewBindings.findChildViewById(rootView, id);
      if (newUpdateBanner == null) {
        break missingId;
      }
      BannerBinding newUpdateBannerBinding = BannerBinding.bind(newUpdateBanner);

      id = R.id.profile_complete_indicator;
      ImageView profileCompleteIndicator = ViewBindings.findChildViewById(rootView, id);
      if (profileCompleteIndicator == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sale_banner;
      View saleBanner = ViewBindings.findChildViewById(rootView, id);
      if (saleBanner == null) {
        break missingId;
      }
      EduModeBannerBinding saleBannerBinding = EduModeBannerBinding.bind(saleBanner);

      // Unlike its neighbours, this ID is camel-case, so an error for it ends in
      // id/showRulesButton.
      id = R.id.showRulesButton;
      ImageView showRulesButton = ViewBindings.findChildViewById(rootView, id);
      if (showRulesButton == null) {
        break missingId;
      }

      id = R.id.test_layout;
      ConstraintLayout testLayout = ViewBindings.findChildViewById(rootView, id);
      if (testLayout == null) {
        break missingId;
      }

      id = R.id.tv_persistent_zone_banner_text;
      TextView persistentZoneBannerText = ViewBindings.findChildViewById(rootView, id);
      if (persistentZoneBannerText == null) {
        break missingId;
      }

      id = R.id.veoplus_banner;
      View veoplusBanner = ViewBindings.findChildViewById(rootView, id);
      if (veoplusBanner == null) {
        break missingId;
      }
      VeoPlusBannerBinding veoplusBannerBinding = VeoPlusBannerBinding.bind(veoplusBanner);

      // The root is cast to CoordinatorLayout only here, after every lookup and nested bind has
      // passed.
      return new MainSheetBinding((CoordinatorLayout) rootView, bottomSheetBinding,
          cableLockBannerBinding, clNotice, clPersistentZoneBanner, dashboardLayout, eduContainer,
          newUpdateBannerParent, newMenuNotice, persistentZoneBannerIcon, menuButton,
          newUpdateBannerBinding, profileCompleteIndicator, progressBar, saleBannerBinding,
          showRulesButton, testLayout, persistentZoneBannerText, veoplusBannerBinding);
    }

    // Only the first missing ID in lookup order is reported. For example, if clNotice and
    // progressBar are both absent, the message ends in id/cl_notice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
