/*
 * Binds the card_event_h5 layout to typed fields. The inflate overloads build the view tree and
 * pass its root to bind. bind resolves six children by id in a fixed order and constructs the
 * binding only after every lookup succeeds. The root is cast to AnalyticsReportingCardView and
 * returned by getRoot. The CardView border and the ConstraintLayout parent container are both
 * separate children found by id, not the root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.AutoResizeTextView;
import com.belravel.nba.mobile.home.cards.ui.AnalyticsReportingCardView;
import com.belravel.nba.mobileapp.R;

public final class CardEventH5Binding implements ViewBinding {
  @NonNull
  private final AnalyticsReportingCardView rootView;

  /**
   * Resolved first in bind. If this view is absent, the exception names card_border even when
   * other views are also missing.
   */
  @NonNull
  public final CardView cardBorder;

  @NonNull
  public final AppCompatButton cardEventButton;

  @NonNull
  public final TextView cardEventDate;

  @NonNull
  public final ImageView cardEventImage;

  @NonNull
  public final AutoResizeTextView cardEventTitle;

  /**
   * A ConstraintLayout child found by R.id.card_parent_container, so it is a different object from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout cardParentContainer;

  private CardEventH5Binding(@NonNull AnalyticsReportingCardView rootView,
      @NonNull CardView cardBorder, @NonNull AppCompatButton cardEventButton,
      @NonNull TextView cardEventDate, @NonNull ImageView cardEventImage,
      @NonNull AutoResizeTextView cardEventTitle, @NonNull ConstraintLayout cardParentContainer) {
    this.rootView = rootView;
    this.cardBorder = cardBorder;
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
  public static CardEventH5Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no container layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardEventH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. The root is added by hand when attachToParent is
    // true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.card_event_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardEventH5Binding bind(@NonNull View rootView) {
    int id;
    // The lookup order is border, button, date, image, title, parent container. Each step sets id
    // before searching, so a break leaves id at the first view not found. For example, with only
    // the title missing, id is R.id.card_event_title.
    missingId: {
      id = R.id.card_border;
      CardView cardBorder = ViewBindings.findChildViewById(rootView, id);
      if (cardBorder == null) {
        break missingId;
      }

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
      ConstraintLayout cardParentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardParentContainer == null) {
        break missingId;
      }

      // Casting the root only after all lookups means a wrong root class surfaces as
      // ClassCastException, not as a missing-view error.
      return new CardEventH5Binding((AnalyticsReportingCardView) rootView, cardBorder,
          cardEventButton, cardEventDate, cardEventImage, cardEventTitle, cardParentContainer);
    }
    // Reaching this point means a required child is absent, and getResourceName puts its
    // "package:id/entry" name into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
