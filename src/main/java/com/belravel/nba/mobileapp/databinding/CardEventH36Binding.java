/*
 * Binds the card_event_h36 layout to typed fields. The inflate overloads build the view tree and
 * pass its root to bind. bind resolves four children by id, reusing the root as the container
 * between the title and ticket image lookups. The binding is created only when all lookups
 * succeed. getRoot and cardParentContainer both refer to the root cast to
 * AnalyticsReportingCardView.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

public final class CardEventH36Binding implements ViewBinding {
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final TextView cardEventDate;

  @NonNull
  public final ImageView cardEventImage;

  @NonNull
  public final AppCompatTextView cardEventTitle;

  /**
   * Filled with the root view itself rather than a looked-up child, so it is identical to what
   * getRoot returns.
   */
  @NonNull
  public final AnalyticsReportingCardView cardParentContainer;

  /**
   * The last view that bind resolves. Its lookup comes after the container step, so a missing
   * ticket image is reported only if date, image and title were all found.
   */
  @NonNull
  public final ImageView ticketImageView;

  private CardEventH36Binding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull TextView cardEventDate, @NonNull ImageView cardEventImage,
      @NonNull AppCompatTextView cardEventTitle,
      @NonNull AnalyticsReportingCardView cardParentContainer,
      @NonNull ImageView ticketImageView) {
    this.rootView = rootView;
    this.cardEventDate = cardEventDate;
    this.cardEventImage = cardEventImage;
    this.cardEventTitle = cardEventTitle;
    this.cardParentContainer = cardParentContainer;
    this.ticketImageView = ticketImageView;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardEventH36Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardEventH36Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not allowed to attach here; the root is added by hand only when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.card_event_h36, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardEventH36Binding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, and the container step leaves it unchanged. If
    // ticket_image_view is missing, id holds R.id.ticket_image_view when the break jumps out.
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

      id = R.id.card_event_title;
      AppCompatTextView cardEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardEventTitle == null) {
        break missingId;
      }

      // The container is the root cast to AnalyticsReportingCardView, so a root of another class
      // throws ClassCastException here, before the ticket image is looked up.
      AnalyticsReportingCardView cardParentContainer = (AnalyticsReportingCardView) rootView;

      id = R.id.ticket_image_view;
      ImageView ticketImageView = ViewBindings.findChildViewById(rootView, id);
      if (ticketImageView == null) {
        break missingId;
      }

      return new CardEventH36Binding((AnalyticsReportingCardView) rootView, cardEventDate,
          cardEventImage, cardEventTitle, cardParentContainer, ticketImageView);
    }
    // getResourceName turns the failing id into its "package:id/entry" name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
