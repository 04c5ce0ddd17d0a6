/*
 * Binds the card_event_h35 layout to typed fields. The inflate overloads create the view tree and
 * pass its root to bind. bind resolves four children by id, then reuses the root as the container.
 * The binding is constructed only after every lookup succeeds, so each looked-up field is
 * non-null. cardParentContainer and getRoot both return the root view cast to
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

public final class CardEventH35Binding implements ViewBinding {
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final AppCompatButton cardEventButton;

  @NonNull
  public final TextView cardEventDate;

  @NonNull
  public final ImageView cardEventImage;

  @NonNull
  public final AppCompatTextView cardEventTitle;

  /**
   * This is not a child view. bind fills it with the root itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final AnalyticsReportingCardView cardParentContainer;

  private CardEventH35Binding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull AppCompatButton cardEventButton, @NonNull TextView cardEventDate,
      @NonNull ImageView cardEventImage, @NonNull AppCompatTextView cardEventTitle,
      @NonNull AnalyticsReportingCardView cardParentContainer) {
    this.rootView = rootView;
    this.cardEventButton = cardEventButton;
    this.cardEventDate = cardEventDate;
    this.cardEventImage = cardEventImage;
    this.cardEventTitle = cardEventTitle;
    this.cardParentContainer = cardParentContainer;
  }

  @Override
  @NonNull
  public AnalyticsReportingCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardEventH35Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardEventH35Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it only uses parent for layout params. The manual
    // addView then attaches the root when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.card_event_h35, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardEventH35Binding bind(@NonNull View rootView) {
    int id;
    // The order of lookups is button, date, image, title. A break leaves id set to the first of
    // these that was not found. For example, with the image missing, the message names
    // card_event_image.
    missingId: {
      id = R.id.card_event_button;
      AppCompatButton cardEventButton = ViewBindings.findChildViewById(rootView, id);
      if (cardEventButton == null) {
        break missingId;
      }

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

      // The container needs no lookup because it is the root cast again. This step cannot reach
      // the missing-view path, but a root of the wrong class throws ClassCastException here.
      AnalyticsReportingCardView cardParentContainer = (AnalyticsReportingCardView) rootView;

      return new CardEventH35Binding((AnalyticsReportingCardView) rootView, cardEventButton,
          cardEventDate, cardEventImage, cardEventTitle, cardParentContainer);
    }
    // Only ids checked above can reach this point, and the exception carries the resource name
    // that getResourceName produces for the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
