/*
 * Maps the one data-binding layout, activity_onboarding, to its binding class. getDataBinder turns
 * an R.layout id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root's tag
 * and builds ActivityOnboardingBindingImpl. getLayoutId goes the other way, from a tag to a layout
 * id, through InnerLayoutIdLookup.
 */
package com.belravel.nba.mobileapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobileapp.databinding.ActivityOnboardingBindingImpl;

import java.util.HashMap;

/**
 * The app's data-binding layouts: which binding a tagged layout root gets.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYONBOARDING = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.belravel.nba.mobileapp.R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an unknown key, so any layout outside the table falls through
    // to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYONBOARDING: {
          // The tag must name this layout and its variant 0; a root with any other tag throws
          // rather than binding the wrong views.
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new ActivityOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout of the app has a merge root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // 0 stands for no layout, for both a null and an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The layouts have no variables: the only id is 0, _all.
    return localId == 0 ? "_all" : null;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_onboarding_0", com.belravel.nba.mobileapp.R.layout.activity_onboarding);
    }
  }
}
