/*
 * Gives typed, non-null access to the views of the card_sso_profile_h15 layout, whose root must be
 * an AnalyticsReportingCardView. Either inflate overload creates the tree and defers to bind. bind
 * resolves eleven child views by id in declaration order and constructs the binding only if every
 * lookup succeeds. Otherwise it throws with the resource name of the first view it could not find.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

public final class CardSsoProfileH15Binding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, whose return type is narrowed from View to
   * AnalyticsReportingCardView.
   */
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final ConstraintLayout cardParentContainer;

  @NonNull
  public final ImageView cardSsoProfileBgImage;

  @NonNull
  public final TextView cardSsoProfileButton1;

  @NonNull
  public final TextView cardSsoProfileButton2;

  @NonNull
  public final ImageView cardSsoProfileLogo;

  @NonNull
  public final TextView cardSsoProfileUserName;

  @NonNull
  public final ImageView cardSsoProfileUserProfileImage;

  @NonNull
  public final ImageView cardSsoProfileUserProfileImageEdit;

  @NonNull
  public final TextView cardSsoProfileWelcomeMessage;

  /**
   * Looked up before spinnerFrame, so if both ids are absent the error names spinner.
   */
  @NonNull
  public final ProgressSpinner spinner;

  @NonNull
  public final RelativeLayout spinnerFrame;

  /**
   * Only bind calls this, after null-checking each view, so none of the public fields can hold
   * null.
   */
  private CardSsoProfileH15Binding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull ConstraintLayout cardParentContainer, @NonNull ImageView cardSsoProfileBgImage,
      @NonNull TextView cardSsoProfileButton1, @NonNull TextView cardSsoProfileButton2,
      @NonNull ImageView cardSsoProfileLogo, @NonNull TextView cardSsoProfileUserName,
      @NonNull ImageView cardSsoProfileUserProfileImage,
      @NonNull ImageView cardSsoProfileUserProfileImageEdit,
      @NonNull TextView cardSsoProfileWelcomeMessage, @NonNull ProgressSpinner spinner,
      @NonNull RelativeLayout spinnerFrame) {
    this.rootView = rootView;
    this.cardParentContainer = cardParentContainer;
    this.cardSsoProfileBgImage = cardSsoProfileBgImage;
    this.cardSsoProfileButton1 = cardSsoProfileButton1;
    this.cardSsoProfileButton2 = cardSsoProfileButton2;
    this.cardSsoProfileLogo = cardSsoProfileLogo;
    this.cardSsoProfileUserName = cardSsoProfileUserName;
    this.cardSsoProfileUserProfileImage = cardSsoProfileUserProfileImage;
    this.cardSsoProfileUserProfileImageEdit = cardSsoProfileUserProfileImageEdit;
    this.cardSsoProfileWelcomeMessage = cardSsoProfileWelcomeMessage;
    this.spinner = spinner;
    this.spinnerFrame = spinnerFrame;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and attachToParent false. The returned root is
   * left unattached, and its XML layout_ attributes get no layout params from a container.
   */
  @NonNull
  public static CardSsoProfileH15Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSsoProfileH15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout root rather than
    // parent, and bind receives the view it expects.
    View root = inflater.inflate(R.layout.card_sso_profile_h15, parent, false);
    // Needs a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The argument must be the inflated root. A child view would fail the cast at the end even if
   * all eleven ids are found beneath it.
   */
  @NonNull
  public static CardSsoProfileH15Binding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run in field order, and the first null ends the block with id still set to the
    // failing id. Example: with card_parent_container through card_sso_profile_button2 present but
    // card_sso_profile_logo absent, the fifth check breaks, and the six remaining ids are never
    // searched.
    missingId: {
      id = R.id.card_parent_container;
      // findChildViewById searches only below rootView and returns null when the id is absent. A
      // view of the wrong class under the id throws ClassCastException on assignment instead.
      ConstraintLayout cardParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardParentContainer == null) {
        break missingId;
      }

      id = R.id.card_sso_profile_bg_image;
      ImageView cardSsoProfileBgImage = ViewBindings.findChildViewById(rootView, id);
      if (cardSsoProfileBgImage == null) {
        break missingId;
      }

      id = R.id.card_sso_profile_button1;
      TextView cardSsoProfileButton1 = ViewBindings.findChildViewById(rootView, id);
      if (cardSsoProfileButton1 == null) {
        break missingId;
      }

      id = R.id.card_sso_profile_button2;
      TextView cardSsoProfileButton2 = ViewBindings.findChildViewById(rootView, id);
      if (cardSsoProfileButton2 == null) {
        break missingId;
      }

      id = R.id.card_sso_profile_logo;
      ImageView cardSsoProfileLogo = ViewBindings.findChildViewById(rootView, id);
      if (cardSsoProfileLogo == null) {
        break missingId;
      }

      id = R.id.card_sso_profile_user_name;
      TextView cardSsoProfileUserName = ViewBindings.findChildViewById(rootView, id);
      if (cardSsoProfileUserName == null) {
        break missingId;
      }

      id = R.id.card_sso_profile_user_profile_image;
      ImageView cardSsoProfileUserProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (cardSsoProfileUserProfileImage == null) {
        break missingId;
      }

      id = R.id.card_sso_profile_user_profile_image_edit;
      ImageView cardSsoProfileUserProfileImageEdit = ViewBindings.findChildViewById(rootView, id);
      if (cardSsoProfileUserProfileImageEdit == null) {
        break missingId;
      }

      id = R.id.card_sso_profile_welcome_message;
      TextView cardSsoProfileWelcomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardSsoProfileWelcomeMessage == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinner_frame;
      RelativeLayout spinnerFrame = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFrame == null) {
        break missingId;
      }

      // All eleven views were found. A root that is not an AnalyticsReportingCardView throws
      // ClassCastException here.
      return new CardSsoProfileH15Binding((AnalyticsReportingCardView) rootView, cardParentContainer,
          cardSsoProfileBgImage, cardSsoProfileButton1, cardSsoProfileButton2, cardSsoProfileLogo,
          cardSsoProfileUserName, cardSsoProfileUserProfileImage,
          cardSsoProfileUserProfileImageEdit, cardSsoProfileWelcomeMessage, spinner, spinnerFrame);
    }
    // Resolves the failing numeric id to its package:type/entry resource name, for example ending
    // in id/card_sso_profile_logo for the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
