/*
 * Binds a media card's date, inline-playback click handling and optional colored alert label from
 * the card's media item, on top of the shared media binding in the base holder. bind first
 * registers start and pause actions with the base class that swap the inline player with the
 * thumbnail and its overlays. It then runs the base binding and the item-specific steps. The
 * alert's visibility is kept in a flag that those actions read, so playback hides the alert and
 * pausing brings it back only if it was showing.
 */
package com.belravel.nba.mobile.home.recycler.mediaviewholders

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.DateFormatter
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobileapp.R
import java.text.ParseException

class MediaNFLA1ViewHolder(itemView: View, provider: MiscDataProvider) : BaseMediaViewHolder(itemView, provider) {

    /**
     * Every bind path sets this, and it is true only when the item carries alert data, so a
     * recycled holder never keeps the previous card's value.
     */
    private var mediaAlertShown: Boolean = false
    private val mediaAlert: TextView = itemView.findViewById(R.id.card_media_alert)

    override fun bind(card: ShadowCard) {

        // Inline playback starts: show the player, hide the thumbnail and its decorations
        super.setInlineMediaPlaybackPreAction {
            inlineMediaViewContainer?.show()
            mediaImage?.hide()
            mediaOverlayIcon?.hide()
            mediaReadOverlay?.hide()
            if (durationTextEnabled) {
                mediaDuration?.hide()
            }
            if (liveIndicatorEnabled) {
                mediaLiveIndicator?.hide()
            }
            if (mediaAlertShown) {
                mediaAlert.hide()
            }
        }

        // Inline playback paused: restore the thumbnail and its decorations
        super.setInlineMediaPlaybackPauseAction {
            inlineMediaViewContainer?.hide()
            mediaImage?.show()
            mediaOverlayIcon?.show()
            mediaReadOverlay?.show()
            if (liveIndicatorEnabled) {
                mediaLiveIndicator?.show()
            }
            if (durationTextEnabled) {
                mediaDuration?.show()
            }
            if (mediaAlertShown) {
                mediaAlert.show()
            }
        }

        // This runs after the actions are registered, but the actions read mediaAlertShown only
        // when they are invoked, so they use the value set later in this bind.
        super.bind(card)

        val mediaItem = Card.getMediaItem(card)
        mediaItem?.let {
            try {
                // If formatting the parsed date throws ParseException, the item's raw date string
                // is shown unchanged instead.
                mediaDate?.text = DateFormatter.formatDateToString(it.dateObject.time)
            } catch (e: ParseException) {
                DLog.e("Invalid date format in Media Card. Using default format", e)
                mediaDate?.text = it.date_string
            }

            // A media item has a single type, so at most one of these two checks installs an
            // inline click listener. Other types, or a style with inline playback turned off, get
            // no listener here.
            if (it.type == MediaItem.Type.VIDEO && card.style.inlineVideoEnabled) {
                mediaImage?.setOnClickListener(inlineVideoAction)
            }
            if (it.type == MediaItem.Type.AUDIO && card.style.inlineAudioEnabled) {
                mediaImage?.setOnClickListener(inlineAudioAction)
            }

            if (it.alertData.isPresent) {
                val alertData = it.alertData
                val bgColor: Int = UiUtils.colorFromHex(context, alertData.bgColor, R.color.red)

                mediaAlert.background =
                    GradientDrawable().getStyledRectangleDrawable(bgColor, bgColor, 0, 5)
                mediaAlert.text = alertData.label

                mediaAlert.show()
                // Recorded so the inline playback actions know whether to hide or restore the
                // alert; a card without a media item clears it below.
                mediaAlertShown = true
            } else {
                mediaAlert.hide()
                mediaAlertShown = false
            }
        }
        // A card without a media item shows no alert, whatever the holder showed before.
        if (mediaItem == null) {
            mediaAlert.hide()
            mediaAlertShown = false
        }
    }

    override fun updateCardSecondaryTextColor(color: Int) {
        super.updateCardSecondaryTextColor(color)
    }

    /**
     * This replaces the base tinting rather than extending it, since super is not called and only
     * the media label takes the color.
     */
    override fun updateCardPrimaryTintColor(color: Int) {
        mediaLabel?.setTextColor(color)
    }
}
