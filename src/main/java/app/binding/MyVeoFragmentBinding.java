/*
 * Binds the R.layout.fragment_my_veo hierarchy: a ConstraintLayout root with a bottom navigation
 * view, a frame container, a plain view and one nested layout wrapped in its own
 * TurnOnPromptBinding. inflate creates the hierarchy and delegates to bind. bind resolves the four
 * IDs in order and throws on the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenraren.veoride.R;
import androidx.viewbinding.ViewBindings;

public final class MyVeoFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomTab;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Holds a nested binding rather than a view; that binding's root is the view found under
   * R.id.popup_lost_bluetooth.
   */
  @NonNull
  public final TurnOnPromptBinding popupLostBluetooth;

  @NonNull
  public final View shadowView;

  private MyVeoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomTab, @NonNull FrameLayout fragmentContainer,
      @NonNull TurnOnPromptBinding popupLostBluetooth, @NonNull View shadowView) {
    this.rootView = rootView;
    this.bottomTab = bottomTab;
    this.fragmentContainer = fragmentContainer;
    this.popupLostBluetooth = popupLostBluetooth;
    this.shadowView = shadowView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyVeoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_veo, parent, false);
    // Inflating with false and attaching afterwards keeps bind working on the layout root. parent
    // must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyVeoFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_tab;
      BottomNavigationView bottomTab = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomTab == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.popup_lost_bluetooth;
      // Fetched as a plain View because it is only handed to TurnOnPromptBinding.bind; it is not
      // stored itself.
      View popupLostBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (popupLostBluetooth == null) {
        break missingId;
      }
      // This nested bind runs before shadow is looked up. If it throws, that exception leaves this
      // method directly and never reaches the missing-ID message below.
      TurnOnPromptBinding binding_popupLostBluetooth = TurnOnPromptBinding.bind(popupLostBluetooth);

      id = R.id.shadow;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      return new MyVeoFragmentBinding((ConstraintLayout) rootView, bottomTab, fragmentContainer,
          binding_popupLostBluetooth, shadowView);
    }
    // Reached only through a break, with id naming the first required view not found. For example,
    // it is R.id.shadow when the earlier lookups all succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
