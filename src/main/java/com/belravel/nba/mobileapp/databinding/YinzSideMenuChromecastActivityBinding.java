/*
 * Holds typed references to every view in the yinz_side_menu_chromecast_activity layout, so
 * callers reach them as fields instead of repeated id lookups. The inflate overloads build the
 * view tree from that layout and hand its root to bind. bind casts the root to DrawerLayout, looks
 * up each other view by id beneath it, binds the two nested layouts through their own binding
 * classes, and passes the results to the private constructor. An instance is built only when every
 * lookup succeeds; the first missing id ends binding with a NullPointerException that names that
 * resource. A finished instance holds no state beyond its final view references.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.ProgressSpinner;
import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.common.android.ui.menu.YinzToolbar;
import com.belravel.common.android.ui.menu.side.ExpandableNavigationMenu;
import com.belravel.nba.mobileapp.R;

/**
 * Every field is final and set once in the constructor, so an instance refers to the same view
 * objects for its whole life. The views themselves stay mutable and are changed through these
 * references.
 */
public final class YinzSideMenuChromecastActivityBinding implements ViewBinding {
  /**
   * Holds the same object as drawerLayout, because bind passes the cast root for both. It stays
   * private and is reached through getRoot.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Not found by id: this is the root view itself. The layout root must therefore be a
   * DrawerLayout, or bind fails with a ClassCastException before any lookup runs.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout mediaPlayer;

  /**
   * Holds a binding of a nested layout rather than a view. Its root is the view found under
   * sso_fragment_frame, and the nested layout's children are reached through that binding's own
   * fields.
   */
  @NonNull
  public final FragmentSsoWrapperBinding ssoFragmentFrame;

  /**
   * Also a nested binding, built the same way as ssoFragmentFrame from the view carrying
   * yinz_activity_tab_bar_layout.
   */
  @NonNull
  public final YinzBottomTabBarBinding yinzActivityTabBarLayout;

  /**
   * Starts the first of three groups of fields with the same shape: a Button, a RelativeLayout, a
   * FrameLayout and an ImageView. The full-page group repeats this shape, and the full-screen
   * group uses a WebView in place of the ImageView. The class only stores these references;
   * showing or hiding them is left to callers.
   */
  @NonNull
  public final Button yinzMenuActivityAdButtonClose;

  @NonNull
  public final RelativeLayout yinzMenuActivityAdFrame;

  @NonNull
  public final FrameLayout yinzMenuActivityAdImageFrame;

  @NonNull
  public final ImageView yinzMenuActivityAdView;

  @NonNull
  public final FrameLayout yinzMenuActivityFrame;

  @NonNull
  public final RelativeLayout yinzMenuActivityFrameSizeRoot;

  @NonNull
  public final Button yinzMenuActivityFullPageAdButtonClose;

  @NonNull
  public final RelativeLayout yinzMenuActivityFullPageAdFrame;

  @NonNull
  public final FrameLayout yinzMenuActivityFullPageAdImageFrame;

  @NonNull
  public final ImageView yinzMenuActivityFullPageAdView;

  @NonNull
  public final Button yinzMenuActivityFullScreenAdButtonClose;

  @NonNull
  public final RelativeLayout yinzMenuActivityFullScreenAdFrame;

  @NonNull
  public final FrameLayout yinzMenuActivityFullScreenAdImageFrame;

  /**
   * The only WebView in the class. In the full-screen group it fills the slot that an ImageView
   * holds in the other two groups, so code that treats the three groups alike must handle this
   * type separately.
   */
  @NonNull
  public final WebView yinzMenuActivityFullScreenAdWebView;

  @NonNull
  public final FrameLayout yinzMenuActivityFullScreenFragmentLayout;

  @NonNull
  public final RelativeLayout yinzMenuActivityFullScreenOverlay;

  @NonNull
  public final FontTextView yinzMenuActivityFullScreenOverlayLabel;

  @NonNull
  public final RelativeLayout yinzMenuActivityOverlay;

  @NonNull
  public final ImageView yinzMenuActivityOverlayBackground;

  @NonNull
  public final FontTextView yinzMenuActivityOverlayHeader;

  @NonNull
  public final FontTextView yinzMenuActivityOverlayLabel;

  @NonNull
  public final ImageView yinzMenuActivityOverlaySponsor;

  /**
   * Like every field here, this is stored exactly as found. bind checks only that a view with this
   * id exists and has a compatible class.
   */
  @NonNull
  public final ImageView yinzMenuActivitySecondsplash;

  @NonNull
  public final LinearLayout yinzMenuActivitySlidingRoot;

  @NonNull
  public final ProgressSpinner yinzMenuActivitySpinner;

  @NonNull
  public final RelativeLayout yinzMenuActivitySpinnerFrame;

  @NonNull
  public final ImageView yinzMenuActivitySplash;

  @NonNull
  public final ImageView yinzMenuActivitySponsorHeader;

  @NonNull
  public final ImageView yinzMenuActivitySponsorHeaderTop;

  @NonNull
  public final YinzToolbar yinzMenuActivityTitlebar;

  /**
   * Typed as a VideoView, so the view under yinz_menu_activity_video_splash must be a VideoView or
   * a subclass; otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final VideoView yinzMenuActivityVideoSplash;

  @NonNull
  public final RelativeLayout yinzMenuActivityVideoSplashContainer;

  /**
   * A custom menu type from the common UI library. bind assigns whatever view carries this id to
   * it, so the layout must declare this class or a subclass there.
   */
  @NonNull
  public final ExpandableNavigationMenu yinzSideMenuActivityMenu;

  @NonNull
  public final ImageView yinzSideMenuActivityMenuBg;

  @NonNull
  public final FrameLayout yinzSideMenuActivityMenuContainer;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   * The arguments are stored in declaration order with no checks of their own.
   */
  private YinzSideMenuChromecastActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout mediaPlayer,
      @NonNull FragmentSsoWrapperBinding ssoFragmentFrame,
      @NonNull YinzBottomTabBarBinding yinzActivityTabBarLayout,
      @NonNull Button yinzMenuActivityAdButtonClose, @NonNull RelativeLayout yinzMenuActivityAdFrame,
      @NonNull FrameLayout yinzMenuActivityAdImageFrame, @NonNull ImageView yinzMenuActivityAdView,
      @NonNull FrameLayout yinzMenuActivityFrame, @NonNull RelativeLayout yinzMenuActivityFrameSizeRoot,
      @NonNull Button yinzMenuActivityFullPageAdButtonClose,
      @NonNull RelativeLayout yinzMenuActivityFullPageAdFrame,
      @NonNull FrameLayout yinzMenuActivityFullPageAdImageFrame,
      @NonNull ImageView yinzMenuActivityFullPageAdView,
      @NonNull Button yinzMenuActivityFullScreenAdButtonClose,
      @NonNull RelativeLayout yinzMenuActivityFullScreenAdFrame,
      @NonNull FrameLayout yinzMenuActivityFullScreenAdImageFrame,
      @NonNull WebView yinzMenuActivityFullScreenAdWebView,
      @NonNull FrameLayout yinzMenuActivityFullScreenFragmentLayout,
      @NonNull RelativeLayout yinzMenuActivityFullScreenOverlay,
      @NonNull FontTextView yinzMenuActivityFullScreenOverlayLabel,
      @NonNull RelativeLayout yinzMenuActivityOverlay,
      @NonNull ImageView yinzMenuActivityOverlayBackground,
      @NonNull FontTextView yinzMenuActivityOverlayHeader,
      @NonNull FontTextView yinzMenuActivityOverlayLabel,
      @NonNull ImageView yinzMenuActivityOverlaySponsor,
      @NonNull ImageView yinzMenuActivitySecondsplash,
      @NonNull LinearLayout yinzMenuActivitySlidingRoot,
      @NonNull ProgressSpinner yinzMenuActivitySpinner,
      @NonNull RelativeLayout yinzMenuActivitySpinnerFrame,
      @NonNull ImageView yinzMenuActivitySplash,
      @NonNull ImageView yinzMenuActivitySponsorHeader,
      @NonNull ImageView yinzMenuActivitySponsorHeaderTop,
      @NonNull YinzToolbar yinzMenuActivityTitlebar, @NonNull VideoView yinzMenuActivityVideoSplash,
      @NonNull RelativeLayout yinzMenuActivityVideoSplashContainer,
      @NonNull ExpandableNavigationMenu yinzSideMenuActivityMenu,
      @NonNull ImageView yinzSideMenuActivityMenuBg,
      @NonNull FrameLayout yinzSideMenuActivityMenuContainer) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.mediaPlayer = mediaPlayer;
    this.ssoFragmentFrame = ssoFragmentFrame;
    this.yinzActivityTabBarLayout = yinzActivityTabBarLayout;
    this.yinzMenuActivityAdButtonClose = yinzMenuActivityAdButtonClose;
    this.yinzMenuActivityAdFrame = yinzMenuActivityAdFrame;
    this.yinzMenuActivityAdImageFrame = yinzMenuActivityAdImageFrame;
    this.yinzMenuActivityAdView = yinzMenuActivityAdView;
    this.yinzMenuActivityFrame = yinzMenuActivityFrame;
    this.yinzMenuActivityFrameSizeRoot = yinzMenuActivityFrameSizeRoot;
    this.yinzMenuActivityFullPageAdButtonClose = yinzMenuActivityFullPageAdButtonClose;
    this.yinzMenuActivityFullPageAdFrame = yinzMenuActivityFullPageAdFrame;
    this.yinzMenuActivityFullPageAdImageFrame = yinzMenuActivityFullPageAdImageFrame;
    this.yinzMenuActivityFullPageAdView = yinzMenuActivityFullPageAdView;
    this.yinzMenuActivityFullScreenAdButtonClose = yinzMenuActivityFullScreenAdButtonClose;
    this.yinzMenuActivityFullScreenAdFrame = yinzMenuActivityFullScreenAdFrame;
    this.yinzMenuActivityFullScreenAdImageFrame = yinzMenuActivityFullScreenAdImageFrame;
    this.yinzMenuActivityFullScreenAdWebView = yinzMenuActivityFullScreenAdWebView;
    this.yinzMenuActivityFullScreenFragmentLayout = yinzMenuActivityFullScreenFragmentLayout;
    this.yinzMenuActivityFullScreenOverlay = yinzMenuActivityFullScreenOverlay;
    this.yinzMenuActivityFullScreenOverlayLabel = yinzMenuActivityFullScreenOverlayLabel;
    this.yinzMenuActivityOverlay = yinzMenuActivityOverlay;
    this.yinzMenuActivityOverlayBackground = yinzMenuActivityOverlayBackground;
    this.yinzMenuActivityOverlayHeader = yinzMenuActivityOverlayHeader;
    this.yinzMenuActivityOverlayLabel = yinzMenuActivityOverlayLabel;
    this.yinzMenuActivityOverlaySponsor = yinzMenuActivityOverlaySponsor;
    this.yinzMenuActivitySecondsplash = yinzMenuActivitySecondsplash;
    this.yinzMenuActivitySlidingRoot = yinzMenuActivitySlidingRoot;
    this.yinzMenuActivitySpinner = yinzMenuActivitySpinner;
    this.yinzMenuActivitySpinnerFrame = yinzMenuActivitySpinnerFrame;
    this.yinzMenuActivitySplash = yinzMenuActivitySplash;
    this.yinzMenuActivitySponsorHeader = yinzMenuActivitySponsorHeader;
    this.yinzMenuActivitySponsorHeaderTop = yinzMenuActivitySponsorHeaderTop;
    this.yinzMenuActivityTitlebar = yinzMenuActivityTitlebar;
    this.yinzMenuActivityVideoSplash = yinzMenuActivityVideoSplash;
    this.yinzMenuActivityVideoSplashContainer = yinzMenuActivityVideoSplashContainer;
    this.yinzSideMenuActivityMenu = yinzSideMenuActivityMenu;
    this.yinzSideMenuActivityMenuBg = yinzSideMenuActivityMenuBg;
    this.yinzSideMenuActivityMenuContainer = yinzSideMenuActivityMenuContainer;
  }

  /**
   * Narrows the ViewBinding return type to DrawerLayout, so callers get drawer methods without a
   * cast. It returns the top of the tree that inflate created or that bind was given.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YinzSideMenuChromecastActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The root therefore gets no parent-derived layout
    // params until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YinzSideMenuChromecastActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attaching lets the inflater use parent only to build fitting layout
    // params for the root. With attachToRoot true, inflate would return parent instead of root,
    // and bind would then receive the wrong view.
    View root = inflater.inflate(R.layout.yinz_side_menu_chromecast_activity, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, because it is
    // dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing view throws only once root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a DrawerLayout holding all the ids below, whether inflate
   * created it or it already exists. It neither inflates nor attaches anything.
   */
  @NonNull
  public static YinzSideMenuChromecastActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A labeled block. Each failed lookup breaks out of it and skips the return, so control
    // reaches the code after the block only when a view is missing, with id holding that view's
    // id.
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with a
      // ClassCastException rather than with the missing-view error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;
      // id is set before each lookup so that at any break it holds exactly the id that failed.
      id = R.id.media_player;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and returns null when nothing matches. Its result is cast to the declared type on
      // assignment, so a view of an unrelated class under this id throws a ClassCastException.
      LinearLayout mediaPlayer = ViewBindings.findChildViewById(rootView, id);
      if (mediaPlayer == null) {
        break missingId;
      }

      // Included layouts are found as plain Views first, because the nested binding, not this
      // class, decides what types their contents must have.
      id = R.id.sso_fragment_frame;
      View ssoFragmentFrame = ViewBindings.findChildViewById(rootView, id);
      if (ssoFragmentFrame == null) {
        break missingId;
      }
      // The nested bind checks that layout's own required views. A missing view there throws from
      // inside this call, naming the nested id, instead of going through the break in this block.
      FragmentSsoWrapperBinding binding_ssoFragmentFrame = FragmentSsoWrapperBinding.bind(ssoFragmentFrame);

      id = R.id.yinz_activity_tab_bar_layout;
      View yinzActivityTabBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (yinzActivityTabBarLayout == null) {
        break missingId;
      }
      // Same two-step pattern as sso_fragment_frame: look up the view, check it for null, then
      // bind the included layout.
      YinzBottomTabBarBinding binding_yinzActivityTabBarLayout = YinzBottomTabBarBinding.bind(yinzActivityTabBarLayout);

      // From here on each lookup follows one pattern, and the order decides only which id is
      // reported when several are missing. Example: if both yinz_menu_activity_ad_view and
      // yinz_menu_activity_splash are absent, the block breaks at ad_view first, and only that
      // name appears in the message.
      id = R.id.yinz_menu_activity_ad_button_close;
      Button yinzMenuActivityAdButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityAdButtonClose == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_ad_frame;
      RelativeLayout yinzMenuActivityAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityAdFrame == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_ad_image_frame;
      FrameLayout yinzMenuActivityAdImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityAdImageFrame == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_ad_view;
      ImageView yinzMenuActivityAdView = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityAdView == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_frame;
      FrameLayout yinzMenuActivityFrame = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityFrame == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_frame_size_root;
      RelativeLayout yinzMenuActivityFrameSizeRoot = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityFrameSizeRoot == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_full_page_ad_button_close;
      Button yinzMenuActivityFullPageAdButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityFullPageAdButtonClose == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_full_page_ad_frame;
      RelativeLayout yinzMenuActivityFullPageAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityFullPageAdFrame == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_full_page_ad_image_frame;
      FrameLayout yinzMenuActivityFullPageAdImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityFullPageAdImageFrame == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_full_page_ad_view;
      ImageView yinzMenuActivityFullPageAdView = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityFullPageAdView == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_full_screen_ad_button_close;
      Button yinzMenuActivityFullScreenAdButtonClose = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityFullScreenAdButtonClose == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_full_screen_ad_frame;
      RelativeLayout yinzMenuActivityFullScreenAdFrame = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityFullScreenAdFrame == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_full_screen_ad_image_frame;
      FrameLayout yinzMenuActivityFullScreenAdImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityFullScreenAdImageFrame == null) {
        break missingId;
      }

      // The type checked here is WebView, so replacing it in the layout with an image view would
      // fail on assignment rather than on the null check.
      id = R.id.yinz_menu_activity_full_screen_ad_web_view;
      WebView yinzMenuActivityFullScreenAdWebView = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityFullScreenAdWebView == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_full_screen_fragment_layout;
      FrameLayout yinzMenuActivityFullScreenFragmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityFullScreenFragmentLayout == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_full_screen_overlay;
      RelativeLayout yinzMenuActivityFullScreenOverlay = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityFullScreenOverlay == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_full_screen_overlay_label;
      FontTextView yinzMenuActivityFullScreenOverlayLabel = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityFullScreenOverlayLabel == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_overlay;
      RelativeLayout yinzMenuActivityOverlay = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityOverlay == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_overlay_background;
      ImageView yinzMenuActivityOverlayBackground = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityOverlayBackground == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_overlay_header;
      FontTextView yinzMenuActivityOverlayHeader = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityOverlayHeader == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_overlay_label;
      FontTextView yinzMenuActivityOverlayLabel = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityOverlayLabel == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_overlay_sponsor;
      ImageView yinzMenuActivityOverlaySponsor = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityOverlaySponsor == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_secondsplash;
      ImageView yinzMenuActivitySecondsplash = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivitySecondsplash == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_sliding_root;
      LinearLayout yinzMenuActivitySlidingRoot = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivitySlidingRoot == null) {
        break missingId;
      }

      // ProgressSpinner comes from the common UI library, so this lookup succeeds only when the
      // layout declares that class or a subclass under this id.
      id = R.id.yinz_menu_activity_spinner;
      ProgressSpinner yinzMenuActivitySpinner = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivitySpinner == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_spinner_frame;
      RelativeLayout yinzMenuActivitySpinnerFrame = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivitySpinnerFrame == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_splash;
      ImageView yinzMenuActivitySplash = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivitySplash == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_sponsor_header;
      ImageView yinzMenuActivitySponsorHeader = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivitySponsorHeader == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_sponsor_header_top;
      ImageView yinzMenuActivitySponsorHeaderTop = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivitySponsorHeaderTop == null) {
        break missingId;
      }

      // The toolbar is a custom YinzToolbar, and the same type rule applies as for the other
      // library views.
      id = R.id.yinz_menu_activity_titlebar;
      YinzToolbar yinzMenuActivityTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityTitlebar == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_video_splash;
      VideoView yinzMenuActivityVideoSplash = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityVideoSplash == null) {
        break missingId;
      }

      id = R.id.yinz_menu_activity_video_splash_container;
      RelativeLayout yinzMenuActivityVideoSplashContainer = ViewBindings.findChildViewById(rootView, id);
      if (yinzMenuActivityVideoSplashContainer == null) {
        break missingId;
      }

      // The menu and its background and container are the last three lookups, so when these are
      // missing, any earlier missing id is the one reported first.
      id = R.id.yinz_side_menu_activity_menu;
      ExpandableNavigationMenu yinzSideMenuActivityMenu = ViewBindings.findChildViewById(rootView, id);
      if (yinzSideMenuActivityMenu == null) {
        break missingId;
      }

      id = R.id.yinz_side_menu_activity_menu_bg;
      ImageView yinzSideMenuActivityMenuBg = ViewBindings.findChildViewById(rootView, id);
      if (yinzSideMenuActivityMenuBg == null) {
        break missingId;
      }

      // The final lookup. Passing it means every required view was found, so the return below
      // receives only non-null arguments.
      id = R.id.yinz_side_menu_activity_menu_container;
      FrameLayout yinzSideMenuActivityMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (yinzSideMenuActivityMenuContainer == null) {
        break missingId;
      }

      // rootView is cast a second time and passed alongside drawerLayout, which makes getRoot and
      // the drawerLayout field return the same object.
      return new YinzSideMenuChromecastActivityBinding((DrawerLayout) rootView, drawerLayout,
          mediaPlayer, binding_ssoFragmentFrame, binding_yinzActivityTabBarLayout,
          yinzMenuActivityAdButtonClose, yinzMenuActivityAdFrame, yinzMenuActivityAdImageFrame,
          yinzMenuActivityAdView, yinzMenuActivityFrame, yinzMenuActivityFrameSizeRoot,
          yinzMenuActivityFullPageAdButtonClose, yinzMenuActivityFullPageAdFrame,
          yinzMenuActivityFullPageAdImageFrame, yinzMenuActivityFullPageAdView,
          yinzMenuActivityFullScreenAdButtonClose, yinzMenuActivityFullScreenAdFrame,
          yinzMenuActivityFullScreenAdImageFrame, yinzMenuActivityFullScreenAdWebView,
          yinzMenuActivityFullScreenFragmentLayout, yinzMenuActivityFullScreenOverlay,
          yinzMenuActivityFullScreenOverlayLabel, yinzMenuActivityOverlay,
          yinzMenuActivityOverlayBackground, yinzMenuActivityOverlayHeader,
          yinzMenuActivityOverlayLabel, yinzMenuActivityOverlaySponsor, yinzMenuActivitySecondsplash,
          yinzMenuActivitySlidingRoot, yinzMenuActivitySpinner, yinzMenuActivitySpinnerFrame,
          yinzMenuActivitySplash, yinzMenuActivitySponsorHeader, yinzMenuActivitySponsorHeaderTop,
          yinzMenuActivityTitlebar, yinzMenuActivityVideoSplash,
          yinzMenuActivityVideoSplashContainer, yinzSideMenuActivityMenu,
          yinzSideMenuActivityMenuBg, yinzSideMenuActivityMenuContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, usually of the form package:id/entry, so the message shows the layout id instead of a
    // raw number. It throws Resources.NotFoundException if the resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
