/*
 * Binds the views of the video_player_activity_ima_preroll layout into typed fields, so callers
 * reach the ad container, spinner and video views without repeated lookups. Either inflate
 * overload inflates the layout and hands the root to bind. bind looks up each required child by ID
 * and builds the binding only when every lookup succeeds; otherwise it throws, naming the first
 * missing ID. The root is exposed both through getRoot and as adContainer, so the two refer to the
 * same RelativeLayout.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.nba.mobile.video.ima.ImaVideoView;
import com.belravel.nba.mobileapp.R;

/**
 * Provides direct access to views in the video player IMA preroll layout.
 * @see VideoPlayerActivityImaPrerollBinding#bind(View)
 */
public final class VideoPlayerActivityImaPrerollBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than looking up
   * a child.
   */
  @NonNull
  public final RelativeLayout adContainer;

  @NonNull
  public final ProgressSpinner videoActivitySpinner;

  @NonNull
  public final RelativeLayout videoActivitySpinnerFrame;

  @NonNull
  public final ImaVideoView videoPlayerVideo;

  @NonNull
  public final FrameLayout videoPlayerVideoContainer;

  private VideoPlayerActivityImaPrerollBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adContainer, @NonNull ProgressSpinner videoActivitySpinner,
      @NonNull RelativeLayout videoActivitySpinnerFrame, @NonNull ImaVideoView videoPlayerVideo,
      @NonNull FrameLayout videoPlayerVideoContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.videoActivitySpinner = videoActivitySpinner;
    this.videoActivitySpinnerFrame = videoActivitySpinnerFrame;
    this.videoPlayerVideo = videoPlayerVideo;
    this.videoPlayerVideoContainer = videoPlayerVideoContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerActivityImaPrerollBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout parameters for the root,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerActivityImaPrerollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters. Attaching is
    // done below, so the inflated view, not the parent, is what gets bound.
    View root = inflater.inflate(R.layout.video_player_activity_ima_preroll, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerActivityImaPrerollBinding bind(@NonNull View rootView) {
    // The cast requires the layout's root to be a RelativeLayout; any other root type throws
    // ClassCastException before any child lookup.
    RelativeLayout adContainer = (RelativeLayout) rootView;

    int id;
    // Each failed lookup breaks out of this block with id still holding the ID that failed. The
    // message below therefore names the first missing view in lookup order.
    missingId: {
      id = R.id.video_activity_spinner;
      ProgressSpinner videoActivitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (videoActivitySpinner == null) {
        break missingId;
      }

      id = R.id.video_activity_spinner_frame;
      RelativeLayout videoActivitySpinnerFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoActivitySpinnerFrame == null) {
        break missingId;
      }

      id = R.id.video_player_video;
      ImaVideoView videoPlayerVideo = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerVideo == null) {
        break missingId;
      }

      id = R.id.video_player_video_container;
      FrameLayout videoPlayerVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerVideoContainer == null) {
        break missingId;
      }

      return new VideoPlayerActivityImaPrerollBinding((RelativeLayout) rootView, adContainer,
          videoActivitySpinner, videoActivitySpinnerFrame, videoPlayerVideo,
          videoPlayerVideoContainer);
    }
    // Turns the numeric ID into its full resource name, in package:type/entry form, so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
