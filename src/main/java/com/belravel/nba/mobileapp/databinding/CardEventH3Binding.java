/*
 * Binds the card_event_h3 layout to typed fields. The inflate overloads create the view tree and
 * hand its root to bind. bind resolves six children by id in a fixed order and builds the binding
 * only after all of them are found, so no looked-up field is null. The root is cast to
 * AnalyticsReportingCardView for getRoot. cardParentContainer is a separate RelativeLayout child,
 * and the title sits next to its own LinearLayout container.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

public final class CardEventH3Binding implements ViewBinding {
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final TextView cardEventDate;

  @NonNull
  public final ImageView cardEventImage;

  @NonNull
  public final TextView cardEventLabel;

  @NonNull
  public final TextView cardEventTitle;

  /**
   * A child found by R.id.card_event_title_container. bind does not check whether cardEventTitle
   * is nested inside it; the two are resolved independently from the root.
   */
  @NonNull
  public final LinearLayout cardEventTitleContainer;

  /**
   * Resolved by id under the root, so it is a RelativeLayout distinct from rootView, not the root
   * itself.
   */
  @NonNull
  public final RelativeLayout cardParentContainer;

  private CardEventH3Binding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull TextView cardEventDate, @NonNull ImageView cardEventImage,
      @NonNull TextView cardEventLabel, @NonNull TextView cardEventTitle,
      @NonNull LinearLayout cardEventTitleContainer,
      @NonNull RelativeLayout cardParentContainer) {
    this.rootView = rootView;
    this.cardEventDate = cardEventDate;
    this.cardEventImage = cardEventImage;
    this.cardEventLabel = cardEventLabel;
    this.cardEventTitle = cardEventTitle;
    this.cardEventTitleContainer = cardEventTitleContainer;
    this.cardParentContainer = cardParentContainer;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardEventH3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardEventH3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment happens afterwards through addView when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.card_event_h3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardEventH3Binding bind(@NonNull View rootView) {
    int id;
    // Lookups go date, image, label, title, title container, parent container. Suppose only
    // card_event_label and card_parent_container are missing: the break happens at the label
    // check, so id stays at R.id.card_event_label and the later container is never searched.
    missingId: {
      id = R.id.card_event_date;
      TextView cardEventDate = ViewBindings.findChildViewById(rootView, id);
      if (cardEventDate == null) {
        break missingId;
      }

      id = R.id.card_event_image;
      ImageView cardEventImage = ViewBindings.findChildViewById(rootView, id);
      if (cardEventImage == null) {
        break missingId;
      }

      id = R.id.card_event_label;
      TextView cardEventLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardEventLabel == null) {
        break missingId;
      }

      id = R.id.card_event_title;
      TextView cardEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardEventTitle == null) {
        break missingId;
      }

      id = R.id.card_event_title_container;
      LinearLayout cardEventTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardEventTitleContainer == null) {
        break missingId;
      }

      id = R.id.card_parent_container;
      RelativeLayout cardParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardParentContainer == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups succeed, so a top element of the wrong class
      // throws ClassCastException rather than the missing-view exception.
      return new CardEventH3Binding((AnalyticsReportingCardView) rootView, cardEventDate,
          cardEventImage, cardEventLabel, cardEventTitle, cardEventTitleContainer,
          cardParentContainer);
    }
    // id names the first failed lookup, and getResourceName gives its "package:id/entry" form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
