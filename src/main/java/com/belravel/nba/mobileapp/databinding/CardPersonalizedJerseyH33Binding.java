/*
 * Gives typed, non-null access to the views of the card_personalized_jersey_h33 layout, whose root
 * must be an AnalyticsReportingCardView. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds twelve child views by id in a fixed order, and only when all are
 * present does it call the private constructor. Every instance therefore holds all twelve
 * references, and a layout lacking any of them makes bind throw instead of returning a partial
 * binding.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

public final class CardPersonalizedJerseyH33Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type so callers
   * need no cast.
   */
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final ImageView cardJerseyImage;

  @NonNull
  public final LinearLayout cardJerseyTitleContainer;

  @NonNull
  public final ConstraintLayout cardParentContainer;

  @NonNull
  public final AppCompatImageView f33DownloadButton;

  @NonNull
  public final FrameLayout f33DownloadButtonBackground;

  @NonNull
  public final FontTextView f33EditButton;

  @NonNull
  public final FontTextView f33ShopLink;

  @NonNull
  public final FlexboxLayout h33ButtonContainer;

  @NonNull
  public final FontTextView h33CardTitle;

  /**
   * Declared as plain View, so a view of any class carrying the h33_divider id passes the lookup
   * in bind.
   */
  @NonNull
  public final View h33Divider;

  @NonNull
  public final FontTextView h33PoweredBy;

  @NonNull
  public final ImageView h33SponsorImage;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * null-checked there.
   */
  private CardPersonalizedJerseyH33Binding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull ImageView cardJerseyImage, @NonNull LinearLayout cardJerseyTitleContainer,
      @NonNull ConstraintLayout cardParentContainer, @NonNull AppCompatImageView f33DownloadButton,
      @NonNull FrameLayout f33DownloadButtonBackground, @NonNull FontTextView f33EditButton,
      @NonNull FontTextView f33ShopLink, @NonNull FlexboxLayout h33ButtonContainer,
      @NonNull FontTextView h33CardTitle, @NonNull View h33Divider,
      @NonNull FontTextView h33PoweredBy, @NonNull ImageView h33SponsorImage) {
    this.rootView = rootView;
    this.cardJerseyImage = cardJerseyImage;
    this.cardJerseyTitleContainer = cardJerseyTitleContainer;
    this.cardParentContainer = cardParentContainer;
    this.f33DownloadButton = f33DownloadButton;
    this.f33DownloadButtonBackground = f33DownloadButtonBackground;
    this.f33EditButton = f33EditButton;
    this.f33ShopLink = f33ShopLink;
    this.h33ButtonContainer = h33ButtonContainer;
    this.h33CardTitle = h33CardTitle;
    this.h33Divider = h33Divider;
    this.h33PoweredBy = h33PoweredBy;
    this.h33SponsorImage = h33SponsorImage;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout params from, so the root's
   * layout_ attributes from the XML are not applied.
   */
  @NonNull
  public static CardPersonalizedJerseyH33Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPersonalizedJerseyH33Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params. If the inflater
    // attached the view itself, it would return the parent rather than the layout root, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.card_personalized_jersey_h33, parent, false);
    // A true value requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Use this when the view tree already exists. rootView must be the layout root itself, not one
   * of its children, because it is cast below.
   */
  @NonNull
  public static CardPersonalizedJerseyH33Binding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that failed, and later
    // views are never searched. For example, if the first five views are found but f33_edit_button
    // is not, the sixth check breaks and the exception names id/f33_edit_button.
    missingId: {
      id = R.id.card_jersey_image;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // view has the id. A view of another class under this id fails the assignment cast with
      // ClassCastException instead of taking the missing-view path.
      ImageView cardJerseyImage = ViewBindings.findChildViewById(rootView, id);
      if (cardJerseyImage == null) {
        break missingId;
      }

      id = R.id.card_jersey_title_container;
      LinearLayout cardJerseyTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardJerseyTitleContainer == null) {
        break missingId;
      }

      id = R.id.card_parent_container;
      ConstraintLayout cardParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardParentContainer == null) {
        break missingId;
      }

      id = R.id.f33_download_button;
      AppCompatImageView f33DownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (f33DownloadButton == null) {
        break missingId;
      }

      id = R.id.f33_download_button_background;
      FrameLayout f33DownloadButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (f33DownloadButtonBackground == null) {
        break missingId;
      }

      id = R.id.f33_edit_button;
      FontTextView f33EditButton = ViewBindings.findChildViewById(rootView, id);
      if (f33EditButton == null) {
        break missingId;
      }

      id = R.id.f33_shop_link;
      FontTextView f33ShopLink = ViewBindings.findChildViewById(rootView, id);
      if (f33ShopLink == null) {
        break missingId;
      }

      id = R.id.h33_button_container;
      FlexboxLayout h33ButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (h33ButtonContainer == null) {
        break missingId;
      }

      id = R.id.h33_card_title;
      FontTextView h33CardTitle = ViewBindings.findChildViewById(rootView, id);
      if (h33CardTitle == null) {
        break missingId;
      }

      id = R.id.h33_divider;
      View h33Divider = ViewBindings.findChildViewById(rootView, id);
      if (h33Divider == null) {
        break missingId;
      }

      id = R.id.h33_powered_by;
      FontTextView h33PoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (h33PoweredBy == null) {
        break missingId;
      }

      id = R.id.h33_sponsor_image;
      ImageView h33SponsorImage = ViewBindings.findChildViewById(rootView, id);
      if (h33SponsorImage == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast throws ClassCastException if the
      // layout root is not an AnalyticsReportingCardView.
      return new CardPersonalizedJerseyH33Binding((AnalyticsReportingCardView) rootView,
          cardJerseyImage, cardJerseyTitleContainer, cardParentContainer, f33DownloadButton,
          f33DownloadButtonBackground, f33EditButton, f33ShopLink, h33ButtonContainer,
          h33CardTitle, h33Divider, h33PoweredBy, h33SponsorImage);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name, so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
