/*
 * Binds the card_event_h34 layout to typed fields. Both inflate overloads create the view tree and
 * hand its root to bind. bind resolves five children by id in a fixed order and constructs the
 * binding only after all of them are found. The root is cast to AnalyticsReportingCardView and
 * returned unchanged by getRoot. cardParentContainer is a separate CardView child found by its own
 * id, not the root itself.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.AutoResizeTextView;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

public final class CardEventH34Binding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final AppCompatButton cardEventButton;

  @NonNull
  public final TextView cardEventDate;

  @NonNull
  public final ImageView cardEventImage;

  @NonNull
  public final AutoResizeTextView cardEventTitle;

  /**
   * Looked up under the root by R.id.card_parent_container, so it is a distinct CardView nested
   * inside rootView.
   */
  @NonNull
  public final CardView cardParentContainer;

  private CardEventH34Binding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull AppCompatButton cardEventButton, @NonNull TextView cardEventDate,
      @NonNull ImageView cardEventImage, @NonNull AutoResizeTextView cardEventTitle,
      @NonNull CardView cardParentContainer) {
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
  public static CardEventH34Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardEventH34Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater builds layout params from parent without attaching, and the root is added only
    // when attachToParent is true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.card_event_h34, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardEventH34Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order button, date, image, title, container. If both card_event_date and
    // card_event_title are absent, the break happens at the date check, so id and the exception
    // name card_event_date.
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
      AutoResizeTextView cardEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardEventTitle == null) {
        break missingId;
      }

      id = R.id.card_parent_container;
      CardView cardParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardParentContainer == null) {
        break missingId;
      }

      // The root cast comes after all five lookups, so a layout whose top element has another
      // class fails here with ClassCastException.
      return new CardEventH34Binding((AnalyticsReportingCardView) rootView, cardEventButton,
          cardEventDate, cardEventImage, cardEventTitle, cardParentContainer);
    }
    // id still holds the resource that failed its lookup, and getResourceName turns it into a
    // readable "package:id/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
