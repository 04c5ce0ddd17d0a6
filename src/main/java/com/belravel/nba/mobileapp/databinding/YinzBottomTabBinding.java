/*
 * Binds the yinz_bottom_tab layout, a LinearLayout root holding an icon and a label, into typed
 * fields for a single bottom tab. The inflate overloads inflate the layout and pass its root to
 * bind. bind requires both children and throws with the resource name of the first missing one if
 * either lookup fails.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobileapp.R;

/**
 * Provides direct access to views in the bottom tab layout.
 * @see YinzBottomTabBinding#bind(View)
 */
public final class YinzBottomTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final FontTextView tabLabel;

  private YinzBottomTabBinding(@NonNull LinearLayout rootView, @NonNull ImageView tabIcon,
      @NonNull FontTextView tabLabel) {
    this.rootView = rootView;
    this.tabIcon = tabIcon;
    this.tabLabel = tabLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YinzBottomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YinzBottomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the tab view itself and not the parent.
    // The parent is still used for layout parameters.
    View root = inflater.inflate(R.layout.yinz_bottom_tab, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YinzBottomTabBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the missing view's ID, so the label is only
    // checked once the icon has been found.
    missingId: {
      id = R.id.tab_icon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tab_label;
      FontTextView tabLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabLabel == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here even after both children were found.
      return new YinzBottomTabBinding((LinearLayout) rootView, tabIcon, tabLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
