/*
 * Binds the activity_main_page layout: sixteen child views are looked up by id under a
 * LinearLayout root, and three of them are included sub-layouts that are wrapped in their own
 * binding classes before being stored. Callers either inflate the layout here or pass an existing
 * tree to bind. Both paths end in bind, which builds the object only when every lookup succeeds
 * and otherwise throws naming the first missing id. Fields are final and set once in the
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.zenraren.veoride.R;

public final class MainPageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clVeoplus;

  /**
   * Wraps the view found under R.id.content; its own children are resolved by
   * IncludeServiceDownBinding.bind while this class is being bound.
   */
  @NonNull
  public final IncludeServiceDownBinding content;

  @NonNull
  public final View divider;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flUnlockingTipFragmentContainer;

  @NonNull
  public final RideProfileHeaderBinding include8;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final ConstraintLayout introduceFlex;

  @NonNull
  public final ImageView ivVeoplus;

  @NonNull
  public final ImageView ivWrongMarketNotice;

  @NonNull
  public final RecyclerView navRecyclerView;

  @NonNull
  public final NavigationView navView;

  /**
   * Built by PoorNetworkBinding.bind from the view with id popup_lost_connection, so its icon and
   * two text views are already resolved by the time this binding exists.
   */
  @NonNull
  public final PoorNetworkBinding popupLostConnection;

  @NonNull
  public final TextView tvVeoplus;

  @NonNull
  public final TextView tvVeoplusNew;

  @NonNull
  public final TextView tvVersionNumber;

  private MainPageBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clVeoplus,
      @NonNull IncludeServiceDownBinding content, @NonNull View divider,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout flUnlockingTipFragmentContainer,
      @NonNull RideProfileHeaderBinding include8, @NonNull TextView introduce,
      @NonNull ConstraintLayout introduceFlex, @NonNull ImageView ivVeoplus,
      @NonNull ImageView ivWrongMarketNotice, @NonNull RecyclerView navRecyclerView,
      @NonNull NavigationView navView, @NonNull PoorNetworkBinding popupLostConnection,
      @NonNull TextView tvVeoplus, @NonNull TextView tvVeoplusNew,
      @NonNull TextView tvVersionNumber) {
    this.rootView = rootView;
    this.clVeoplus = clVeoplus;
    this.content = content;
    this.divider = divider;
    this.drawerLayout = drawerLayout;
    this.flUnlockingTipFragmentContainer = flUnlockingTipFragmentContainer;
    this.include8 = include8;
    this.introduce = introduce;
    this.introduceFlex = introduceFlex;
    this.ivVeoplus = ivVeoplus;
    this.ivWrongMarketNotice = ivWrongMarketNotice;
    this.navRecyclerView = navRecyclerView;
    this.navView = navView;
    this.popupLostConnection = popupLostConnection;
    this.tvVeoplus = tvVeoplus;
    this.tvVeoplusNew = tvVeoplusNew;
    this.tvVersionNumber = tvVersionNumber;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no parent to build layout params from, and the root's
    // layout attributes are not applied until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root for bind; attaching, if
    // asked, happens afterward through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order below and stop at the first null; each included sub-layout is bound
    // as soon as it is found, before later ids are checked.
    missingId: {
      id = R.id.cl_veoplus;
      ConstraintLayout clVeoplus = ViewBindings.findChildViewById(rootView, id);
      if (clVeoplus == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method unchanged, before
      // the remaining ids are looked up.
      IncludeServiceDownBinding binding_content = IncludeServiceDownBinding.bind(content);

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.fl_unlocking_tip_fragment_container;
      FrameLayout flUnlockingTipFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flUnlockingTipFragmentContainer == null) {
        break missingId;
      }

      id = R.id.include8;
      View include8 = ViewBindings.findChildViewById(rootView, id);
      if (include8 == null) {
        break missingId;
      }
      RideProfileHeaderBinding binding_include8 = RideProfileHeaderBinding.bind(include8);

      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.introduce_flex;
      ConstraintLayout introduceFlex = ViewBindings.findChildViewById(rootView, id);
      if (introduceFlex == null) {
        break missingId;
      }

      id = R.id.iv_veoplus;
      ImageView ivVeoplus = ViewBindings.findChildViewById(rootView, id);
      if (ivVeoplus == null) {
        break missingId;
      }

      id = R.id.iv_wrong_market_notice;
      ImageView ivWrongMarketNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivWrongMarketNotice == null) {
        break missingId;
      }

      id = R.id.navRecyclerView;
      RecyclerView navRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (navRecyclerView == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.popup_lost_connection;
      View popupLostConnection = ViewBindings.findChildViewById(rootView, id);
      if (popupLostConnection == null) {
        break missingId;
      }
      // PoorNetworkBinding.bind throws its own NullPointerException if any of its three children
      // is missing, so a broken popup is reported under that child's id, not under
      // popup_lost_connection.
      PoorNetworkBinding binding_popupLostConnection = PoorNetworkBinding.bind(popupLostConnection);

      id = R.id.tv_veoplus;
      TextView tvVeoplus = ViewBindings.findChildViewById(rootView, id);
      if (tvVeoplus == null) {
        break missingId;
      }

      id = R.id.tv_veoplus_new;
      TextView tvVeoplusNew = ViewBindings.findChildViewById(rootView, id);
      if (tvVeoplusNew == null) {
        break missingId;
      }

      id = R.id.tv_version_number;
      TextView tvVersionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNumber == null) {
        break missingId;
      }

      // The cast assumes the bound root is a LinearLayout; any other root type fails here with
      // ClassCastException, after all sixteen lookups have succeeded.
      return new MainPageBinding((LinearLayout) rootView, clVeoplus, binding_content, divider,
          drawerLayout, flUnlockingTipFragmentContainer, binding_include8, introduce, introduceFlex,
          ivVeoplus, ivWrongMarketNotice, navRecyclerView, navView, binding_popupLostConnection,
          tvVeoplus, tvVeoplusNew, tvVersionNumber);
    }
    // getResourceName turns the stored int back into the full package:type/entry name for the
    // message. Example: a missing nav_view gives a message ending in id/nav_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
