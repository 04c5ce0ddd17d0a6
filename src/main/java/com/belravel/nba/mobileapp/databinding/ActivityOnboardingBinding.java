/*
 * An abstract binding of activity_onboarding that holds its two views; a subclass finds them by id
 * and passes them to the constructor, which stores them once.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the activity_onboarding layout: the progress bar and the container of the pages.
 */
public abstract class ActivityOnboardingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout onboardingContainer;

  @NonNull
  public final ProgressBar onboardingProgressBar;

  protected ActivityOnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout onboardingContainer, ProgressBar onboardingProgressBar) {
    // _localFieldCount is the number of observed fields; ActivityOnboardingBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.onboardingContainer = onboardingContainer;
    this.onboardingProgressBar = onboardingProgressBar;
  }
}
