/*
 * Binds the card_event_h6 layout to typed fields. The inflate overloads create the view tree and
 * pass its root to bind. bind looks up three children by id, and if any is absent it throws a
 * NullPointerException that names it. cardParentContainer is not a separate view: it is the root
 * cast to AnalyticsReportingCardView, the same object getRoot returns.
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

public final class CardEventH6Binding implements ViewBinding {
  @NonNull
  private final AnalyticsReportingCardView rootView;

  @NonNull
  public final TextView cardEventDate;

  @NonNull
  public final ImageView cardEventImage;

  @NonNull
  public final AppCompatTextView cardEventTitle;

  /**
   * Set by bind to the root itself, so it and getRoot refer to the same view.
   */
  @NonNull
  public final AnalyticsReportingCardView cardParentContainer;

  private CardEventH6Binding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull TextView cardEventDate, @NonNull ImageView cardEventImage,
      @NonNull AppCompatTextView cardEventTitle,
      @NonNull AnalyticsReportingCardView cardParentContainer) {
    this.rootView = rootView;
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
  public static CardEventH6Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardEventH6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads layout params from parent; attachment happens through addView when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.card_event_h6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardEventH6Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run date, image, title, and id always names the one being searched. With date and
    // title both absent, the exception names card_event_date.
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

      // No lookup is needed because the container is the root. A root of another class throws
      // ClassCastException here instead of the missing-view exception.
      AnalyticsReportingCardView cardParentContainer = (AnalyticsReportingCardView) rootView;

      return new CardEventH6Binding((AnalyticsReportingCardView) rootView, cardEventDate,
          cardEventImage, cardEventTitle, cardParentContainer);
    }
    // getResourceName converts the failing id into its "package:id/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
