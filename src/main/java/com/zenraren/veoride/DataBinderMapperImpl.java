/*
 * Maps layout resource ids to generated data-binding classes. A layout id is first turned into a
 * small local code through layoutIds. The root view's tag is then checked against the expected
 * "layout/<name>_0" string before the matching binding is built. getLayoutId does the reverse
 * lookup from tag to layout id, and convertBrIdToString turns binding-variable ids into names.
 * Layouts not listed here yield null, and the base-adapters mapper is declared as the only
 * dependency.
 */
package com.zenraren.veoride;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.ContentLayoutBinding;
import app.binding.FragmentTestRedeemPromoCodeBindingImpl;
import app.binding.TestVerificationBinding;
import app.binding.TestVerificationBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because a lookup miss in layoutIds yields 0, which both getDataBinder
   * methods treat as not handled here.
   */
  private static final int LAYOUT_ACTIVITYTESTVERIFICATION = 1;

  private static final int LAYOUT_FRAGMENTTESTENTERPHONENUMBER = 2;

  private static final int LAYOUT_FRAGMENTTESTENTERVERIFICATIONCODE = 3;

  private static final int LAYOUT_FRAGMENTTESTREDEEMPROMOCODE = 4;

  private static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    layoutIds.put(R.layout.activity_test_verification, LAYOUT_ACTIVITYTESTVERIFICATION);
    layoutIds.put(R.layout.fragment_test_enter_phone_number, LAYOUT_FRAGMENTTESTENTERPHONENUMBER);
    layoutIds.put(R.layout.fragment_test_enter_verification_code, LAYOUT_FRAGMENTTESTENTERVERIFICATIONCODE);
    layoutIds.put(R.layout.fragment_test_redeem_promo_code, LAYOUT_FRAGMENTTESTREDEEMPROMOCODE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, so any layout not put in the static block
    // skips the switch and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root has no tag cannot be matched, so it throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYTESTVERIFICATION: {
          if ("layout/activity_test_verification_0".equals(tag)) {
            return new ContentLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTESTENTERPHONENUMBER: {
          if ("layout/fragment_test_enter_phone_number_0".equals(tag)) {
            return new TestVerificationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test_enter_phone_number is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTESTENTERVERIFICATIONCODE: {
          if ("layout/fragment_test_enter_verification_code_0".equals(tag)) {
            return new TestVerificationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test_enter_verification_code is invalid. Received: " + tag);
        }
        // Example: fragment_test_redeem_promo_code maps to code 4. A root tagged
        // "layout/fragment_test_redeem_promo_code_0" gets a
        // FragmentTestRedeemPromoCodeBindingImpl, and any other tag throws with that tag in the
        // message.
        case  LAYOUT_FRAGMENTTESTREDEEMPROMOCODE: {
          if ("layout/fragment_test_redeem_promo_code_0".equals(tag)) {
            return new FragmentTestRedeemPromoCodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_test_redeem_promo_code is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout has a case here, so for a registered layout this method only checks the first
      // view's tag and then returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and a tag missing from InnerLayoutIdLookup give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 or 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_test_verification_0", R.layout.activity_test_verification);
      sKeys.put("layout/fragment_test_enter_phone_number_0", R.layout.fragment_test_enter_phone_number);
      sKeys.put("layout/fragment_test_enter_verification_code_0", R.layout.fragment_test_enter_verification_code);
      sKeys.put("layout/fragment_test_redeem_promo_code_0", R.layout.fragment_test_redeem_promo_code);
    }
  }
}
