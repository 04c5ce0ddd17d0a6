/*
 * Shows a configurable landing page for a gated feature, lets the user sign in, register or link
 * an outside account, and then opens the feature. onCreate reads the feature id and URL from the
 * intent and loads the feature's promo config. populate() then fills the text, builds one button
 * per configured workflow, and loads the images from the cache or in the background. A click sets
 * a workflow flag and starts a login or registration activity for result. onActivityResult reads
 * those flags and the returned result code to chain registration, account linking or feature
 * entry, while mSSOCallback handles the account-manager responses. Most successful paths end in
 * endAuthSequence, which clears the flag and calls launchFeature to route by feature type; the
 * workflow flags are the state that the click, result and callback paths all share.
 */
package com.belravel.nba.mobile.accounts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.bus.events.YCLoginCompleteEvent;
import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ImageFormatter;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobile.accounts.register.YCRegisterAccountActivity;
import com.belravel.nba.mobile.analytics.events.AnalyticsEventSSOLogin;
import com.belravel.nba.mobile.home.cards.pager.PageControl;
import com.belravel.nba.mobile.rewards.LoyaltyManager;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobileapp.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Suppresses the lint warning for an activity that has no manifest entry. The class is the click
 * listener for the non-Facebook buttons and the alert close button, and it is the ImageCache
 * listener for background loads.
 */
@SuppressLint("Registered")
public class SSOLandingActivity extends YinzMenuActivity implements View.OnClickListener, ImageCache.ImageCacheListener {

	/**
	 * Extra key under which child activities return the name of an SSOResultCode constant.
	 * onActivityResult parses it with valueOf, so the string must match a constant name exactly;
	 * any other non-null string throws IllegalArgumentException.
	 */
	public final static String YC_SSO_RESULT_CODE = "YC SSO auth result code";
	/**
	 * onActivityResult handles five of these codes: login or link success enters the feature, link
	 * failure shows a popup, need-registration starts registration, and registration success links
	 * the saved credentials. The switch there has no case for FAILED_LOOKUP or
	 * INVALID_CREDENTIALS.
	 */
	public enum SSOResultCode
	{
		THIRD_PARTY_LOGIN_SUCCESS,
		THIRD_PARTY_LOGIN_FAILED_LOOKUP,
		THIRD_PARTY_LOGIN_INVALID_CREDENTIALS,
		
		THIRD_PARTY_LOGIN_NEED_YC_REGISTRATION,
		THIRD_PARTY_YC_REGISTRATION_SUCCESS,

		LINK_ACCOUNT_SUCCESS,
		LINK_ACCOUNT_FAILURE,
	}
	
	/**
	 * Extra key for the Serializable AccountCredentials that a child activity returns. It is read
	 * when registration is needed and again in the register-workflow branch.
	 */
	public final static String YC_SSO_SERVICE_CREDS = "YC SSO third party service auth credentials";

	private static final String PREFS_FILE_NAME = "Home activity shared preferences";
	
	public static String CONFIG_URL = "";

	/**
	 * onActivityResult treats both request codes the same way and tells the flows apart by the
	 * workflow flags. Any other request code is passed to the Facebook callback manager.
	 */
	public static final int REQUEST_CODE_REGISTER = 10;
	public static final int REQUEST_CODE_PW_LOGIN = 12;

    /**
     * Both extras are read in onCreate. A missing URL leaves featureYCUrl null, which turns off
     * the skip button and most feature launches.
     */
    public static final String EXTRA_FEATURE_ID = "sso feature id";
	public static final String EXTRA_FEATURE_YC_URL = "sso feature ycurl";

	public static final String KEY_FEATURE_TITLE = "sso feature title";

	public static final String TWITTER_LABEL_OFFSET = "          ";

	private Bitmap bgImage;
	
	/**
	 * Width-to-height ratio for the carousel frame: headline_height = width / 1.8214285. For
	 * example, a width of 1080 gives 592.94, which the int cast truncates to 592.
	 */
	final public static float orig_thumb_aspect_ratio = 1.8214285f;
	
	// Layout Objects
	protected View rootFrame;
	
	protected ImageView background;
	protected ImageView foreground;
	protected View alertView;
	protected TextView alertTextView;
	protected View alertCloseButton;
	protected TextView description;
	protected TextView pageTitle;
	protected LinearLayout buttonFrame;
	protected LoginButton buttonFacebook;

	/**
	 * Set from the account manager in onCreate; in this class it is only logged.
	 */
	private boolean hasAcceptedTerms;
	
	/**
	 * Checked in onActivityResult just after the Facebook flag, and in endAuthSequence and
	 * endSequence. It is protected, unlike the other flags.
	 */
	protected boolean isAmexWorkflow;
	
	/**
	 * The workflow flags below are set when a button is clicked (or, for Facebook, when a token
	 * appears), read when results arrive and cleared by endSequence. A click sets one flag without
	 * clearing the others, so more than one can be true; the if-else chains then give precedence
	 * in their own order.
	 */
	private boolean isFacebookWorkflow;

	private boolean isTicketmasterWorkflow;

	private boolean isOnesportWorkflow;
	
	private boolean isCleengWorkflow;
	
	private boolean is500FriendsLoginWorkflow;
	private boolean is500FriendsRegisterWorkflow;
	
	private boolean isVeritixWorkflow;
	private boolean isInvisionWorkflow;
	
	/**
	 * dismissUserTnCs does nothing unless this is true.
	 */
	protected boolean termsShowing;
	private String featureType;
	
	/**
	 * Saved by authenticateWithThirdPartyCreds so that onFailure can choose a registration
	 * workflow when no account exists.
	 */
	private AuthenticationType mAuthType;
	/**
	 * The credentials last passed to linkAccount; both callback paths read their accountType.
	 */
	private AccountCredentials mLinkCreds;
	/**
	 * Credentials returned with THIRD_PARTY_LOGIN_NEED_YC_REGISTRATION. They are kept in a field
	 * across the registration activity so they can be linked once registration succeeds.
	 */
	private AccountCredentials mLoginCreds;
	
	private FrameLayout carouselFrame;
	private PageControl page_indicator;

	/**
	 * Created in inflateButtons for a Facebook button and stopped in onDestroy.
	 */
	private ProfileTracker profileTracker;
	
	/**
	 * Each flag is true when the matching promo URL string is non-empty.
	 */
	private boolean hasBackgroundImage;
	private boolean hasForegroundImage;
	private boolean loaded;
	
	/**
	 * Loaded in onCreate. populate calls length() on its string fields, so the config must supply
	 * non-null strings and a non-null button list.
	 */
	private SSOConfigData.PromoConfig promoConfig;
	
	/**
	 * Created before super.onCreate. It receives every activity result whose request code is
	 * neither SSO code.
	 */
	private CallbackManager callbackManager;
	
	private int portraitDisplayWidth;
	private int headline_height;
	
	/**
	 * Holds the most recent foreground bitmap, from the cache or from the load callback.
	 */
	private Bitmap image;

	/**
	 * Set from promoConfig in populate and read by populateTitlebar.
	 */
	private String title;

	/**
	 * Target of the gated feature. It is used by the skip button and by launchFeature.
	 */
	private YCUrl featureYCUrl;
	
	@Override
	public void onCreate(Bundle bundle) {
		
		// Intent extras and config are read before super.onCreate, and populate runs after it.
		// populate uses rootFrame, buttonFrame and alertView without null checks, so populateViews
		// must have assigned them by then.
		String ycUrl = getIntent().getStringExtra(EXTRA_FEATURE_YC_URL);
		if (ycUrl != null) {
			featureYCUrl = new YCUrl(ycUrl);
		}
		
		featureType = getIntent().getStringExtra(EXTRA_FEATURE_ID);
		// The terms check uses the parsed enum, while the promo config lookup below uses the raw
		// id string.
		SSOConfigData.SSOFeatureType type = SSOConfigData.SSOFeatureType.fromString(featureType);
		hasAcceptedTerms = BelravelAccountManager.userHasAcceptedTnCs(type);
	
		DLog.v("SSO", "COnfiguring sso landing page for type: " + featureType);
		DLog.v("SSO", "User has accepted necessary terms: " + hasAcceptedTerms);
		
		promoConfig = BelravelAccountManager.getLandingPromoConfig(featureType);
		DLog.v("SSO", "Found promoConfig image url: " + promoConfig.imageUrl);
		DLog.v("SSO", "Found promoConfig description: " + promoConfig.description);
		DLog.v("SSO", "Found promoConfig buttons: " + promoConfig.buttons.size());
		
		
		// No callback is registered with LoginManager here. A Facebook login is picked up instead
		// through the token check in onActivityResult and through the ProfileTracker.
		callbackManager = CallbackManager.Factory.create();
		
		super.onCreate(bundle);
    	populate();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	@Override
	protected void onDestroy() {
		// Stops the tracker before the activity is torn down so that profile changes no longer run
		// the auth code.
		if(profileTracker!=null){
            profileTracker.stopTracking();
        }
		super.onDestroy();
	}
	

	/**
	 * Falls back to an empty title while title is still null, for example if this runs before
	 * populate assigns it.
	 */
	@Override
	protected void populateTitlebar()
	{
		super.populateTitlebar();
		String title = this.title;
		setTitle(title != null ? title : "");
	}
	
	
	/**
	 * Binds the views. The root and the button frame start INVISIBLE so nothing shows until
	 * populate or an image callback reveals them. The alert, the page indicator and the carousel
	 * start hidden, and the carousel is sized to the full display width by headline_height.
	 */
	@Override
	protected void populateViews()
	{
		setContentView(R.layout.sso_landing_activity);

		rootFrame = findViewById(R.id.loyalty_landing_root_frame);
		rootFrame.setVisibility(View.INVISIBLE);

		buttonFrame = (LinearLayout) findViewById(R.id.button_frame);
		buttonFrame.setVisibility(View.INVISIBLE);

		foreground = (ImageView) findViewById(R.id.foreground_image);
		background = (ImageView) findViewById(R.id.background_image);

		// The alert is looked up inside rootFrame, and its close button routes to this class's
		// onClick.
		alertView = rootFrame.findViewById(R.id.amex_alert_view);
		alertCloseButton = alertView.findViewById(R.id.alert_button_close);
		alertCloseButton.setOnClickListener(this);
		alertTextView = (TextView) alertView.findViewById(R.id.alert_text);
			
		alertView.setVisibility(View.GONE);
		
		description = (TextView) findViewById(R.id.description);

		pageTitle = (TextView) findViewById(R.id.page_title);
		
		
		portraitDisplayWidth = BaseConfig.DISPLAY_WIDTH;
		headline_height = (int) (((float)portraitDisplayWidth)/orig_thumb_aspect_ratio);
		
		
		carouselFrame = (FrameLayout)findViewById(R.id.dashboard_carousel_frame);
		page_indicator = (PageControl)findViewById(R.id.detail_page_indicator);
		
		page_indicator.setVisibility(View.GONE);
		
		// RelativeLayout.LayoutParams are only honoured when the frame's parent is a
		// RelativeLayout.
		RelativeLayout.LayoutParams orig_params = new RelativeLayout.LayoutParams(portraitDisplayWidth, headline_height);
		carouselFrame.setLayoutParams(orig_params);
		carouselFrame.setVisibility(View.GONE);

	}
	
	
	/**
	 * Fills the title and texts, builds the buttons, then applies each image from the cache or
	 * requests it in the background. The closing lines reveal the page whatever the image state,
	 * so the buttons can be used while images are still loading.
	 */
	private void populate() {
	
		title = promoConfig.title;
		populateTitlebar();
		
		// An empty URL string means there is no image. A null string would throw here.
		hasBackgroundImage = promoConfig.mobileBackgroundUrl.length() > 0;		
		hasForegroundImage = promoConfig.imageUrl.length() > 0;
		
		if (pageTitle != null) {
			if (promoConfig.pageTitle.length() > 0) {
				pageTitle.setText(promoConfig.pageTitle);
				pageTitle.setVisibility(View.VISIBLE);
			}
			else {
				pageTitle.setVisibility(View.GONE);
			}
			
			// White text is used over a background image and black text on a plain page; the
			// description below follows the same rule.
			pageTitle.setTextColor( hasBackgroundImage ? getResources().getColor(R.color.text_white) : getResources().getColor(R.color.text_black) ) ;
		}

		if (description != null) {
			if (promoConfig.description.length() > 0) {
				description.setText(promoConfig.description);
				description.setVisibility(View.VISIBLE);
			}
			else {
				description.setVisibility(View.GONE);
			}
			description.setTextColor( hasBackgroundImage ? getResources().getColor(R.color.text_white) : getResources().getColor(R.color.text_black) ) ; 
		}
		
		inflateButtons(promoConfig.buttons, buttonFrame);
		
		if (hasBackgroundImage){
			// On a cache hit the bitmap is applied right away. On a miss, rootFrame is passed as
			// the callback object, which onImageRetreived recognises as a plain View and treats as
			// the background.
			if(ImageCache.containsImageForUrl(this.promoConfig.mobileBackgroundUrl)){
				bgImage = ImageCache.cachedImageForUrl(this.promoConfig.mobileBackgroundUrl);
				background.setImageBitmap(bgImage);
				loaded = true;
				
				buttonFrame.setVisibility(View.VISIBLE);
				rootFrame.setVisibility(View.VISIBLE);
				
			}else{
				ImageCache.retreiveImage(this.mainHandler, this.promoConfig.mobileBackgroundUrl, this, rootFrame);
			}
			
		}
		
		// The foreground ImageView itself is the callback object, which onImageRetreived takes as
		// the ImageView case. When there is no background, a cached foreground alone is enough to
		// mark the page loaded.
		if(hasForegroundImage){
			if(ImageCache.containsImageForUrl(this.promoConfig.imageUrl)){
				image = ImageCache.cachedImageForUrl(this.promoConfig.imageUrl);
				ImageFormatter.setFullWidthImage(image, foreground, this);
				foreground.setVisibility(View.VISIBLE);
				
				if(!hasBackgroundImage){
					loaded = true;
					buttonFrame.setVisibility(View.VISIBLE);
					rootFrame.setVisibility(View.VISIBLE);
				}
				
			}else{
				ImageCache.retreiveImage(this.mainHandler, this.promoConfig.imageUrl, this, foreground);
			}
			
		}
		
		// Repeats the reveal unconditionally, so the page shows even while both images are still
		// being fetched.
		alertView.setVisibility(View.GONE);
		buttonFrame.setVisibility(View.VISIBLE);
		rootFrame.setVisibility(View.VISIBLE);

	}
	

	/**
	 * Layout used for every button. It must contain R.id.button_text, which inflateButtons looks
	 * up without a null check.
	 */
	protected int getNativeColorButtonResId() {
		return R.layout.color_button_full;
	}

	/**
	 * Adds one view per configured button, in config order. Login and register buttons are dropped
	 * for a signed-in user, and because continue comes first, no spacer is added for them.
	 * Facebook buttons get their own listener, while all others route to onClick with either the
	 * AuthButton or the string "skip" as tag. Each added button is followed by a 1-pixel-wide
	 * spacer as tall as activity_content_margin_2x.
	 */
	private void inflateButtons(ArrayList<SSOConfigData.AuthButton> buttons, LinearLayout container)
	{
		DLog.v("SSO", "Button count: " + buttons.size());
		for(SSOConfigData.AuthButton button : buttons)
		{
			if(button.type == SSOConfigData.WorkflowType.BELRAVEL_LOGIN ||
					button.type == SSOConfigData.WorkflowType.BELRAVEL_REGISTER)
			{
				// if user is already authenticated, skip these buttons
				if(BelravelAccountManager.isUserAuthenticated())
				{
					continue;
				}
			}
			
			if(button.type == SSOConfigData.WorkflowType.FACEBOOK)
			{
				View viewButton = inflate.inflate(getNativeColorButtonResId(), null);
				getAppCustomizations().overrideTextColor((TextView)viewButton.findViewById(R.id.button_text));

				((TextView)viewButton.findViewById(R.id.button_text)).setText(button.label);

				// Requests the configured read permissions, or only "email" when the list is
				// empty. The SDK's result comes back through onActivityResult with a request code
				// other than the two SSO codes.
				viewButton.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						SSOConfigData.AuthAccount authAccount = BelravelAccountManager.getAuthAccountConfig(AuthenticationType.FACEBOOK);
						if (authAccount.permissions.size() > 0){
							for (String permission : authAccount.permissions){
								DLog.v("SSO|Facebook","Facebook LoginButton Permission: "+permission);
							}
							LoginManager.getInstance().logInWithReadPermissions(SSOLandingActivity.this, authAccount.permissions);
						}else{
	                        LoginManager.getInstance().logInWithReadPermissions(SSOLandingActivity.this, Arrays.asList("email"));
						}
						
					}
				
				});

				// The tag is set, but this button's clicks go to the anonymous listener above, not
				// to onClick.
				viewButton.setTag(button);
				container.addView(viewButton);
				
				// Per the Facebook SDK, a ProfileTracker starts tracking when it is constructed.
				// It acts only after onActivityResult has seen a token (isFacebookWorkflow) and
				// while no request is in flight (authenticating). It links Facebook for a
				// signed-in user and otherwise authenticates with it, on the UI thread.
				profileTracker = new ProfileTracker(){
					@Override
					protected void onCurrentProfileChanged(
							Profile oldProfile, Profile currentProfile) {
						
						if(isFacebookWorkflow && !authenticating)
						{
							runOnUiThread(new Runnable(){
								@Override
								public void run() {
									DLog.v("Facebook|SSO", "FacebookManager.getAccessToken() present: "+(AccessToken.getCurrentAccessToken() != null));
				                    if (BelravelAccountManager.isUserAuthenticated()){
				            			DLog.v("SSO|Facebook", "Found user already authed, just Linking Facebook");
				                    	linkFacebookAccount();
				                    }else{
				            			DLog.v("SSO|Facebook", "Found user NOT authed, calling authenticateWithThirdPartyCreds for Facbeook");
				        				authenticateWithThirdPartyCreds(AuthenticationType.FACEBOOK);
				                    }
				                        
								}
							});
						}
					}
				};
				
			}else{
				
				View viewButton = inflate.inflate(getNativeColorButtonResId(), null);
				((TextView)viewButton.findViewById(R.id.button_text)).setText(button.label);
				getAppCustomizations().overrideTextColor((TextView)viewButton.findViewById(R.id.button_text));
				viewButton.setOnClickListener(this);
				// The tag becomes the plain string "skip" when buttonType is "skip" in any case.
				// onClick matches it with the regex "skip", which only equals that exact string.
				if (!TextUtils.isEmpty(button.buttonType) && button.buttonType.equalsIgnoreCase("skip")){
					viewButton.setTag("skip");
				}else{
					viewButton.setTag(button);
				}
				
				container.addView(viewButton);
			}
			
			TextView spacer = new TextView(this);
			spacer.setLayoutParams(new ViewGroup.LayoutParams(1, (int)getResources().getDimension(R.dimen.activity_content_margin_2x)));
			container.addView(spacer);
		}
	}
	
	
	/**
	 * Clicks on the full overlay are ignored. A skip button reopens the feature URL, and an
	 * AuthButton looks up its workflow and starts the matching flow. Every click that does not
	 * return early also reaches super.onClick.
	 */
	@Override
	public void onClick(View v) {
		
		if(v.equals(fullOverlayView))
			return;
		
		if(v.getTag().toString().matches("skip"))
		{
			if (this.featureYCUrl != null){
				
				DLog.v("SSO", "Feature ycurl: "+featureYCUrl.toStringUrl());
				// Appends the skip flag as a further query parameter, so a feature URL ending in
				// "?id=5" becomes "...?id=5&skipSSO=true". The new activity replaces this one at
				// the top of the stack.
				YCUrl urlToLaunch = new YCUrl(featureYCUrl.toStringUrl()+"&skipSSO=true");
				YCUrlResolver.get().resolveUrl(urlToLaunch, SSOLandingActivity.this, URLResolver.LaunchType.REPLACE_TOP);
			}
			return;
			
		}else{
			if(v.getTag() instanceof SSOConfigData.AuthButton) {
				SSOConfigData.AuthButton button = (SSOConfigData.AuthButton)v.getTag();

				// A button type with no configured workflow returns here without starting anything
				// and without calling super.onClick.
				SSOConfigData.Workflow workflow = BelravelAccountManager.getWorkflow(button.type);
				if (workflow == null)
				{
					DLog.v("SSO", "Found null workflow for type: " + button.type);
					return;
				}
				
				DLog.v("SSO", "Calling onClick() for auth button type: " + button.type);
				
				switch(button.type)
				{
					case BELRAVEL_LOGIN:
					{
						startBelravelLogin(workflow);
						break;
					}
					case BELRAVEL_REGISTER:
					{
						startBelravelRegistration(workflow, null);
						break;
					}
					case TICKETMASTER:
					{
						isTicketmasterWorkflow = true;
						// The current sign-in state is passed as the link-account extra to the
						// login activity.
						startThirdPartyNativeLogin(workflow, BelravelAccountManager.isUserAuthenticated());
						break;
					
					}
					case ONESPORT:
					{
						isOnesportWorkflow = true;
						startThirdPartyNativeLogin(workflow, BelravelAccountManager.isUserAuthenticated());
						break;
					
					}
						case CLEENG:
					{
						isCleengWorkflow = true;
						startThirdPartyNativeLogin(workflow, BelravelAccountManager.isUserAuthenticated());
						break;
					
					}
					case FF_LOGIN:
					{
						is500FriendsLoginWorkflow = true;
						startThirdPartyNativeLogin(workflow, BelravelAccountManager.isUserAuthenticated());
						break;
					}
					
					// The register variant opens the registration activity, not the login
					// activity, and passes no credentials.
					case FF_REGISTER:
					{
						is500FriendsRegisterWorkflow = true;
						startThirdPartyNativeRegistration(workflow);
						break;
					}
					// Both Veritix config types share one flag; the need-registration branch later
					// picks whichever workflow is configured.
					case VERITIX:
					case VERITIX2:
					{
						isVeritixWorkflow = true;
						startThirdPartyNativeLogin(workflow, BelravelAccountManager.isUserAuthenticated());
						break;
					
					}
					case INVISION:
					{
						isInvisionWorkflow = true;
						startThirdPartyNativeLogin(workflow, BelravelAccountManager.isUserAuthenticated());
						break;
					
					}
					
					// Only reached when a workflow is configured for YC_URL. It sets no flag, and
					// the link comes from the button itself.
					case YC_URL:
					{
						launchYCurl(button);
						break;
					}
					
					
				}
				
			}
		}
		
		super.onClick(v);
	}


	/**
	 * Starts the resolved Intent with startActivity, so this landing page stays below it on the
	 * back stack.
	 */
	private void launchYCurl(SSOConfigData.AuthButton button) {
		Intent ycurlIntent = YCUrlResolver.get().resolveUrl(button.ycurl, SSOLandingActivity.this);
		startActivity(ycurlIntent);
	}
	
	/**
	 * Results from the two SSO request codes drive the flow through the workflow flags and the
	 * returned code. Any other result goes to the Facebook SDK, and if a Facebook token now
	 * exists, the Facebook flag is set so the ProfileTracker can continue.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		DLog.v("SSO|Facebook", "onActivityResult request code: " + requestCode +
				" result code: " + resultCode +
				" isFacebook workflow: " + isFacebookWorkflow +
				" isTicketmasterWorkflow: " + isTicketmasterWorkflow +
				" isOnesportWorkflow " + isOnesportWorkflow +
				" isAmexWorkflow " + isAmexWorkflow +
				" isCleengWorkflow " + isCleengWorkflow);
		
		// The result code is optional; without data or the extra, it stays null.
		String resultCodeStr = null;
		if(data != null) 
		{
			resultCodeStr = data.getStringExtra( YC_SSO_RESULT_CODE );
			DLog.v("SSO", "Found SSO result code: " + resultCodeStr);
		}
		SSOResultCode ssoResultCode = null;
		if(resultCodeStr != null)
		{
			ssoResultCode = SSOResultCode.valueOf(resultCodeStr);
		}
		
		if (requestCode == REQUEST_CODE_REGISTER || requestCode == REQUEST_CODE_PW_LOGIN) {
			if(resultCode == Activity.RESULT_OK){
				DLog.v("SSO", "Found SSO resultCode OK");

				// Precedence: Facebook, then Amex, then the native third-party flags, then a plain
				// login or registration result.
				if(isFacebookWorkflow)
				{
					DLog.v("SSO|Facebook", "Successful FB auth, now linking FB Account from onActivityResult()");
					linkFacebookAccount();
				}
				else if (isAmexWorkflow)
				{
					DLog.v("SSO", "Successful remote Amex auth, now authenticating with YC SSO server");
					authenticateWithThirdPartyCreds(AuthenticationType.AMEX);
				}
				// User has authd a native third party account
				else if(isTicketmasterWorkflow || isOnesportWorkflow || isCleengWorkflow || is500FriendsLoginWorkflow || is500FriendsRegisterWorkflow || isVeritixWorkflow
						|| isInvisionWorkflow)
				{
					// With RESULT_OK but no result code, nothing happens for the third-party
					// flows.
					if(ssoResultCode != null) {
						switch(ssoResultCode)
						{
						case THIRD_PARTY_LOGIN_SUCCESS:
						case LINK_ACCOUNT_SUCCESS:
						{
							DLog.v("SSO", "Successful 3P link, launching sso feature");
							updateProfileAndEnterFeature();
							break;
						}
						case LINK_ACCOUNT_FAILURE:
						{
							Popup.popup(this, "Authentication Error", "There was a problem authenticating this account.  Please try again later.");
							break;
						}
						
						case THIRD_PARTY_LOGIN_NEED_YC_REGISTRATION:
						{
							DLog.v("SSO", "Successful 3P auth but no existing account, so proceed to registration");
							
							// The returned credentials are kept so they can be linked after the
							// registration activity reports success.
							mLoginCreds = (AccountCredentials)data.getSerializableExtra(YC_SSO_SERVICE_CREDS);
							if(isTicketmasterWorkflow)
							{
								startBelravelRegistration(BelravelAccountManager.getWorkflow(SSOConfigData.WorkflowType.TICKETMASTER), mLoginCreds);
							}
							else if (isOnesportWorkflow)
							{
								startBelravelRegistration(BelravelAccountManager.getWorkflow(SSOConfigData.WorkflowType.ONESPORT), mLoginCreds);

							}
							else if (isCleengWorkflow)
							{
								startBelravelRegistration(BelravelAccountManager.getWorkflow(SSOConfigData.WorkflowType.CLEENG), mLoginCreds);
							}
							else if (is500FriendsLoginWorkflow)
							{
								startBelravelRegistration(BelravelAccountManager.getWorkflow(SSOConfigData.WorkflowType.FF_LOGIN), mLoginCreds);
							}
							else if (is500FriendsRegisterWorkflow)
							{
								// The register variant of 500F registers with the FF_LOGIN
								// workflow, the same as the login variant.
								startBelravelRegistration(BelravelAccountManager.getWorkflow(SSOConfigData.WorkflowType.FF_LOGIN), mLoginCreds);
							}
							else if(isVeritixWorkflow)
							{
								// Veritix can have two config types
								SSOConfigData.WorkflowType workflowType = BelravelAccountManager.getWorkflow(SSOConfigData.WorkflowType.VERITIX) != null ? SSOConfigData.WorkflowType.VERITIX : SSOConfigData.WorkflowType.VERITIX2;
								// Prefers VERITIX when it is configured and otherwise uses
								// VERITIX2.
								startBelravelRegistration(BelravelAccountManager.getWorkflow(workflowType), mLoginCreds);
							}
							else if(isAmexWorkflow)
							{
							}
							else if(isInvisionWorkflow)
							{
								startBelravelRegistration(BelravelAccountManager.getWorkflow(SSOConfigData.WorkflowType.INVISION), mLoginCreds);
							}
							break;
						}
						// Each flow links the credentials saved at the need-registration step
						// through linkAccount. The 500F register branch reads the credentials
						// again from this result's intent instead.
						case THIRD_PARTY_YC_REGISTRATION_SUCCESS:
						{
							DLog.v("SSO", "Successful YC SSO registration, try to link 3P account");
							if (isTicketmasterWorkflow) {
								if(mLoginCreds != null)
								{
									DLog.v("SSO", "Found TM account credentials: account: " + mLoginCreds.accountId);
								}
								else
								{
									DLog.v("SSO", "TM CREDS NULL");
								}
								linkTMAccount(mLoginCreds);
							}
							else if (isOnesportWorkflow) {
								if(mLoginCreds != null)
								{
									DLog.v("SSO", "Found Onesport account credentials: account: " + mLoginCreds.accountId);
								}
								else
								{
									DLog.v("SSO", "Onesport CREDS NULL");
								}
								linkOnesportAccount(mLoginCreds);
							}
							else if (isCleengWorkflow) {
								if(mLoginCreds != null)
								{
									DLog.v("SSO", "Found Cleeng account credentials: account: " + mLoginCreds.accountId);
								}
								else
								{
									DLog.v("SSO", "Cleeng CREDS NULL");
								}
								linkCleengAccount(mLoginCreds);
							}
							else if (is500FriendsLoginWorkflow)
							{
								DLog.v("SSO", "Found login wrkflow flag");
								if(mLoginCreds != null)
								{
									DLog.v("SSO", "Found 500F account credentials: account: " + mLoginCreds.accountId);
								}
								linkFFAccount(mLoginCreds);
							}
							else if (is500FriendsRegisterWorkflow)
							{
								DLog.v("SSO", "Found 500f register workflow flag");
								mLoginCreds = (AccountCredentials)data.getSerializableExtra(YC_SSO_SERVICE_CREDS);
								if(mLoginCreds != null)
								{
									DLog.v("SSO", "Found 500F account credentials: account: " + mLoginCreds.accountId);
								}
								linkFFAccount(mLoginCreds);
							}
							else if (isVeritixWorkflow)
							{
								if(mLoginCreds != null)
								{
									DLog.v("SSO", "Found Veritix account credentials: account: " + mLoginCreds.accountId);
								}
								else
								{
									DLog.v("SSO", "TM CREDS NULL");
								}
								linkVeritixAccount(mLoginCreds);
							}
							else if(isAmexWorkflow)
							{
							}
							else if(isInvisionWorkflow)
							{
								if(mLoginCreds != null)
								{
									DLog.v("SSO", "Found INVISION account credentials: account: " + mLoginCreds.accountId);
								}
								else
								{
									DLog.v("SSO", "INVISION CREDS NULL");
								}
								linkAccount(mLoginCreds);
							}
							break;
						}
						}
					}
				}
				else
				{
					// A login/auth flow returned with success.  no third party 
					// account links are being established, so continue to
					// launch feature
					updateProfileAndEnterFeature();
				}
			}
			else
			{
				// Any non-OK result for either SSO request code lands here and only hides the
				// spinner.
				DLog.v("SSO", "onActivityResult returned with code RESULT_CANCEL");
				// native account auth activities were dismissed, like user
				// closing accounts, etc
				postHideSpinner();
			}
		}
		else {
			// Entry point for social button ticket auth for FB or Twit.
			DLog.v("SSO|Facebook", "onActivityResult() for FACEBOOK or possibly TWITTER.  Entry point for social button click");
			// Forwards the result to the Facebook SDK first so its login state is updated before
			// the token is checked.
			callbackManager.onActivityResult( requestCode, resultCode, data );
			
			// Any current token sets the flag, including one kept from an earlier Facebook
			// sign-in.
			AccessToken facebookToken = AccessToken.getCurrentAccessToken();
			if(facebookToken != null)
			{
				DLog.v("SSO|Facebook", "onActivityResult() for FACEBOOK");
				isFacebookWorkflow = true;
			}
		}
    }
	
	
	/**
	 * Starts the shared login activity with the workflow config and the link-account flag, under
	 * the same request code as a plain login.
	 */
	private void startThirdPartyNativeLogin(SSOConfigData.Workflow workflow, boolean isLinkAccount)
	{
		Intent intent = new Intent(this, YCLoginActivity.class);
		intent.putExtra("LoginActivity workflow config", workflow);
		intent.putExtra("Login Activity is link account", isLinkAccount);
		startActivityForResult(intent, REQUEST_CODE_PW_LOGIN);
	};

	
	/**
	 * Opens the registration activity with the workflow only. Its result comes back under
	 * REQUEST_CODE_REGISTER.
	 */
	private void startThirdPartyNativeRegistration(SSOConfigData.Workflow workflow)
	{
		DLog.v("SSO", "Starting registration activity for result");
		Intent intent = new Intent(this, YCRegisterAccountActivity.class);
		intent.putExtra("belravel registration workflow", workflow);
		startActivityForResult(intent, REQUEST_CODE_REGISTER);
	}


	/**
	 * Plain login: the same activity and request code as the third-party login, but without the
	 * link-account extra.
	 */
	private void startBelravelLogin(SSOConfigData.Workflow workflow)
	{
		Intent intent = new Intent(this, YCLoginActivity.class);
		intent.putExtra("LoginActivity workflow config", workflow);
		startActivityForResult(intent, REQUEST_CODE_PW_LOGIN);
	}
	
	/**
	 * The credentials extra is added only when credentials exist, so a Facebook registration and a
	 * plain one send only the workflow.
	 */
	private void startBelravelRegistration(SSOConfigData.Workflow workflow, AccountCredentials thirdPartyCreds)
	{
		DLog.v("SSO", "Starting registration activity for result");
		Intent intent = new Intent(this, YCRegisterAccountActivity.class);
		intent.putExtra("belravel registration workflow", workflow);
		if(thirdPartyCreds != null)
		{
			intent.putExtra("belravel registration workflow third party credentials", thirdPartyCreds);
		}

		startActivityForResult(intent, REQUEST_CODE_REGISTER);
	}

	/**
	 * True from the time an authenticate or link request is sent until its callback clears it. It
	 * keeps the ProfileTracker from sending a second request meanwhile.
	 */
	private boolean authenticating;

	/**
	 * One listener serves every account-manager request made here and dispatches on the request
	 * type. Steps that start activities are posted with runOnUiThread, so they run on the main
	 * thread whichever thread delivers the callback.
	 */
	private BelravelAccountManager.AccountRequestListener mSSOCallback = new BelravelAccountManager.AccountRequestListener(){
		@Override
		public void onSuccess(AccountRequestType requestType, Object response) {
			switch(requestType)
			{
				// A successful profile load ends the sequence directly, without the extra spinner
				// hide done by updateProfileAndEnterFeature.
				case GET_COMBINED_PROFILE: {
					DLog.v("SSO", "User profile successfully updated.  moving on to seat info");
					endAuthSequence( );
					break;
				}
				// Reads mLinkCreds, set by linkAccount. Every account type, named or default,
				// takes the same path into the feature.
				case LINK_ACCOUNT:
				{
					authenticating = false;
					DLog.v("Facebook|Ticketmaster|SSO", "Successfully linked account, retrieving user data.");
					switch(mLinkCreds.accountType)
					{
						case INVISION:
						case CLEENG:
						case FACEBOOK:
						case TICKETMASTER:
						case VERITIX:
						case FIVE_HUNDRED_FRIENDS:
						case AMEX:
						case ONESPORT:
						default:{
							updateProfileAndEnterFeature();
							break;
						}
					}
					break;
				}
				case AUTHENTICATE:
				{
					authenticating = false;
					
					// updateProfile for user after succesful FB authentication
					DLog.v("Facebook|SSO|Twitter|Amex", "Successful FB/Twit/Amex login, so account exists.  loading user data now.");
					updateProfileAndEnterFeature();
					break;
				}
				// A successful unlink is only logged; the spinner is left as it is.
				case UNLINK_ACCOUNT:
				{
					DLog.v("SSO", "Successfully unlinked account for type: ");
					break;
				}
				// Any other request type only hides the spinner.
				default:
					postHideSpinner();
			}
		}

		// errorResponse is read before any check, so it must be non-null. Status 403 is handled
		// per request type; any other status clears the in-flight flag and shows the server's
		// title and message. The spinner is hidden at the end on every path except the
		// profile-failure return.
		@Override
		public void onFailure(AccountRequestType requestType, int responseCode, SSOErrorResponse errorResponse) {
			
			String title = errorResponse.errorTitle;
			String message = errorResponse.errorMessage;
			SSOErrorResponse.APIErrorCode errorCode = errorResponse.errorCode;
			
			DLog.v("SSO", "FOund no YC account logging in with 3P.  api error: "+errorCode);
			
			if(responseCode == 403)
			{
				switch(requestType)
				{
					case GET_COMBINED_PROFILE:
					{
						postHideSpinner();
						DLog.v("SSO", "User profile failed to setData.  moving on to set info");
						endAuthSequence( );
						break;
					}
					
					// The popup appears only while the feature is still not authenticated. Its OK
					// clears the workflow flag without launching (completeTransition false). If
					// the feature is already authenticated, nothing more happens.
					case LINK_ACCOUNT:
					{
						authenticating = false;
						// Link account failed.  Either the remote account is invalid or
						// non existent
						DLog.v("Facebook|Twitter|Ticketmaster|SSO", "Failure linking account.  Response code: " + responseCode + " title: " + SSOLandingActivity.this.title + " message: " + message);
						DLog.v("Facebook|Twitter|Ticketmaster|SSO", "Moving on to load user data." );
						
						if(!BelravelAccountManager.isFeatureAuthenticated(SSOConfigData.SSOFeatureType.fromString(SSOLandingActivity.this.featureType)))
						{
							Popup.actionPopup(SSOLandingActivity.this, mainHandler, title, message, new Runnable() {
								@Override
								public void run() {
									endSequence(mLinkCreds.accountType, false);
								}
							}, "OK");
						}
						break;
					}
					
					
					// Failed to authd from FB or Twit as an existing user, so
					// we need to prompt for YC registration
					case AUTHENTICATE:
					{
						postHideSpinner();
						SSOConfigData.Workflow workflow = null;
						authenticating = false;
						DLog.v("SSO", "FOund no YC account logging in with 3P.  api error: "+errorCode);
						
						if(errorCode == SSOErrorResponse.APIErrorCode.NO_YC_ACCOUNT)
						{
							switch(mAuthType)
							{
								case FACEBOOK:
								{
									workflow = BelravelAccountManager.getWorkflow(SSOConfigData.WorkflowType.FACEBOOK);
									break;
								}
								default:
									workflow=null;
							}
							if(workflow != null)
							{
								final SSOConfigData.Workflow registrationWorkflow = workflow;
								runOnUiThread(new Runnable(){
									@Override
									public void run() {
										startBelravelRegistration(registrationWorkflow, null);
									}
								});
							}
						}
						else if(errorCode == SSOErrorResponse.APIErrorCode.INVALID_CREDS || errorCode == SSOErrorResponse.APIErrorCode.LOOKUP_FAILED)
						{
							Popup.actionPopup(SSOLandingActivity.this, mainHandler, errorResponse.errorTitle, errorResponse.errorMessage, new Runnable(){
								@Override
								public void run() {
								}
							}, "OK");
						}
						break;
					}
					case UNLINK_ACCOUNT:
					{
						postHideSpinner();
						authenticating = false;
	
						DLog.v("SSO", "Failure unlinking account. Response code: " + responseCode + " title: " + errorResponse.errorTitle + " message: " + errorResponse.errorMessage);
						Popup.actionPopup(SSOLandingActivity.this, mainHandler, title, message, new Runnable() {
							@Override
							public void run() {
							}
						}, "OK");
						break;
					}
					
					// Other 403 failures show a popup only for invalid credentials or a failed
					// lookup.
					default:
					{
						
						postHideSpinner();
						if(errorCode != SSOErrorResponse.APIErrorCode.NO_YC_ACCOUNT)
						{
							if(errorCode == SSOErrorResponse.APIErrorCode.INVALID_CREDS || errorCode == SSOErrorResponse.APIErrorCode.LOOKUP_FAILED)
							{
								Popup.actionPopup(SSOLandingActivity.this, mainHandler, title, message, new Runnable(){
									@Override
									public void run() {
									}
								}, "OK");
							}
						}
					}
				}
			}
			else
			{
				// For a non-403 status, auth, link and unlink clear the in-flight flag and then
				// fall through to the popup. A failed profile load instead ends the sequence and
				// returns without a popup.
				switch(requestType)
				{
					case AUTHENTICATE:
					case LINK_ACCOUNT:
					case UNLINK_ACCOUNT:
					{
						authenticating = false;
						break;
					}
					case GET_COMBINED_PROFILE:
					{
						postHideSpinner();
						DLog.v("SSO", "User profile failed to setData.  moving on to set info");
						endAuthSequence( );
						postHideSpinner();
						return;
					}

					
				}
				
				postHideSpinner();
				Popup.actionPopup(SSOLandingActivity.this, mainHandler, title, message, new Runnable() {
					@Override
					public void run() {
					}
				}, "OK");
				
			}
			
			postHideSpinner();
			
		}
	};
	
	

	/**
	 * Shows the spinner, records the type for onFailure, marks a request as in flight and asks the
	 * account manager to authenticate. The result arrives through mSSOCallback.
	 */
	private void authenticateWithThirdPartyCreds(AuthenticationType type)
	{
		DLog.v("SSO|Facebook|Twitter|Ticketmaster", "Calling /ticket for auth type: " + type);
		postShowSpinner();
		// Set true only for FACEBOOK, so calling this with another type such as AMEX clears the
		// Facebook flag.
		isFacebookWorkflow = type == AuthenticationType.FACEBOOK;
		
		authenticating = true;
		
		mAuthType = type;
		// The analytics event always reports BELRAVEL as the login type, whatever type is passed
		// in.
		RxBus.getInstance().post(new AnalyticsEventSSOLogin(AuthenticationType.BELRAVEL));
		BelravelAccountManager.authenticateUser( type, mSSOCallback, null);
	}
	
	/**
	 * Records the credentials so the callbacks can read their account type, then sends the link
	 * request.
	 */
	private void linkAccount(AccountCredentials creds){
		
		authenticating = true;
		
		mLinkCreds = creds;
		BelravelAccountManager.linkAccount(mSSOCallback, creds);
	}
	
	/**
	 * Makes no profile request itself. It ends the auth sequence, which may launch the feature,
	 * and hides the spinner.
	 */
	private void updateProfileAndEnterFeature(){
		endAuthSequence( );
		postHideSpinner();
	}
	
	private void linkFacebookAccount() {
		// Requires a current Facebook token; the token string becomes the credential for the link.
		String fbAccessToken = AccessToken.getCurrentAccessToken().getToken();
		AccountCredentials creds = new AccountCredentials(AuthenticationType.FACEBOOK, fbAccessToken);
		linkAccount(creds);
	}
	
	/**
	 * This helper and the ones below delegate straight to linkAccount.
	 */
	private void linkTMAccount(AccountCredentials creds) {
		linkAccount(creds);
	}
	
	
	private void linkOnesportAccount(AccountCredentials creds) {
	    linkAccount(creds);
	}
	private void linkCleengAccount(AccountCredentials creds){
	    linkAccount(creds);
	}
	private void linkFFAccount(AccountCredentials creds) {
		linkAccount(creds);
	}
	private void linkVeritixAccount(AccountCredentials creds)
	{
		linkAccount(creds);
	}
	

	
	/*********************************************************************************
	 * BEGIN - Workflow Authentication specific methods 
	 *********************************************************************************/
	
	
	private void endAuthSequence() {
		// Clears the first set flag in the order Facebook, Ticketmaster, 500F, Veritix, Amex, and
		// launches the feature. The Onesport, Cleeng and Invision flows have no branch here, so
		// they reach the else branch, which launches the feature and leaves their flags as they
		// were.
		postHideSpinner();
		if (isFacebookWorkflow){
			endSequence(AuthenticationType.FACEBOOK, true);
		}else if (isTicketmasterWorkflow){
			endSequence(AuthenticationType.TICKETMASTER, true);
		}else if (is500FriendsLoginWorkflow || is500FriendsRegisterWorkflow){
			endSequence(AuthenticationType.FIVE_HUNDRED_FRIENDS, true);
		}else if (isVeritixWorkflow){
			endSequence(AuthenticationType.VERITIX, true);
		}else if (isAmexWorkflow){
			endSequence(AuthenticationType.AMEX, true);
		}else{
			this.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					launchFeature(featureType, SSOLandingActivity.this.featureYCUrl);
				}
			});
		}
	}
	
	
	
	/**
	 * Clears the flag for the given type; types without a case are ignored. The feature is
	 * launched on the UI thread only when completeTransition is true. The false form is used when
	 * a link fails and the user dismisses the popup.
	 */
	private void endSequence(AuthenticationType type, boolean completeTransition ){
		
		switch(type){
		case ONESPORT:
			isOnesportWorkflow = false;
		break;
		case CLEENG:
			isCleengWorkflow = false;
		break;
		case FACEBOOK:
			isFacebookWorkflow = false;
		break;
		case TICKETMASTER:
			isTicketmasterWorkflow = false;
		break;
		case VERITIX:
			isVeritixWorkflow = false;
		break;
		case FIVE_HUNDRED_FRIENDS:
			is500FriendsLoginWorkflow = false;
			is500FriendsRegisterWorkflow = false;
		break;
		case INVISION:
			isInvisionWorkflow = false;
		break;
		case AMEX:
			isAmexWorkflow = false;
		break;
		}
		
		
		postHideSpinner();
		if (completeTransition){
			this.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					launchFeature(featureType, SSOLandingActivity.this.featureYCUrl);
				}
			});
		}
	}
	
	
	/*********************************************************************************
	 * END - Workflow Authentication specific methods 
	 *********************************************************************************/
	
	
	
	/*********************************************************************************
	 * BEGIN - SSO Feature specific Landing page logic 
	 *********************************************************************************/
	 
	 
	private void launchFeature(String featureType, final YCUrl featureYCUrl) {
		
		// Routes by feature type. Most types do nothing when featureYCUrl is null. SETTINGS and
		// REFRESH_TICKET just finish, returning to whatever started this page, and TOP_CATEGORY
		// first posts a login-complete event on the bus. GATED_OOYALA passes the URL on without a
		// null check, and unknown types resolve the URL, replacing this activity at the top of the
		// stack.
		SSOConfigData.SSOFeatureType type = SSOConfigData.SSOFeatureType.fromString(featureType);
		switch(type)
		{
			case EXPERIENCE:
			{
				if (featureYCUrl != null) {
					launchExperience( SSOLandingActivity.this, featureYCUrl );
				}
				break;
			}
			case PROMOTIONS_WEB:
			{
				if (featureYCUrl != null) {
					launchPromotions( SSOLandingActivity.this, featureYCUrl );
				}
				break;
			}
			case STH_HUB:
			{
				if (featureYCUrl != null) {
					launchSTHHub( SSOLandingActivity.this, featureYCUrl );
				}
				break;
			}
			case SETTINGS:
			{
				this.finish();
				break;
			}
			case REFRESH_TICKET:
			{
				this.finish();
				
				break;
			}
			
			case APPETIZE:{
				if (featureYCUrl != null) {
					launchAppetize(SSOLandingActivity.this, featureYCUrl);
				}
				break;
			}
				
			case LOYALTY:{
				if (featureYCUrl != null) {
					// Only the URL's "title" query parameter is used; a URL carrying
					// "title=Rewards" opens the hub titled "Rewards".
					String titleParam = featureYCUrl.getQueryParameter("title");
					launchLoyaltyHub(SSOLandingActivity.this, titleParam);
				}
				break;
			}
				
			case FF_LOYALTY:{
				if (featureYCUrl != null) {
					YCUrlResolver.get().resolveUrl(featureYCUrl, SSOLandingActivity.this, URLResolver.LaunchType.REPLACE_TOP);
				}
				break;
			}
			case TOP_CATEGORY:{
				RxBus.getInstance().post(new YCLoginCompleteEvent());
				this.finish();
				break;
			}
			
			case GATED_OOYALA:{
				launchOoyala(this, featureYCUrl);
				break;
			}
			
			default:
			{
				if(featureYCUrl != null) {
					YCUrlResolver.get().resolveUrl(featureYCUrl , SSOLandingActivity.this, URLResolver.LaunchType.REPLACE_TOP);
				}
			}
		}
	}
	
	/**
	 * Resolves the URL to an Intent without launching it, then lets NavigationManager replace the
	 * top activity. launchOoyala and launchAppetize below work the same way.
	 */
	public static void launchExperience(Context context, final YCUrl featureYCUrl) {
		Intent intent = YCUrlResolver.get().resolveUrl(featureYCUrl, context, URLResolver.LaunchType.DO_NOT_LAUNCH);
		NavigationManager.replaceTopActivity(context, intent, true);
	}
	
	public static void launchOoyala(Context context, final YCUrl featureYCUrl) {
		Intent intent = YCUrlResolver.get().resolveUrl(featureYCUrl, context, URLResolver.LaunchType.DO_NOT_LAUNCH);
		NavigationManager.replaceTopActivity(context, intent, true);
	}
	
	public static void launchAppetize(Context context, final YCUrl featureYCUrl) {
		Intent intent = YCUrlResolver.get().resolveUrl(featureYCUrl, context, URLResolver.LaunchType.DO_NOT_LAUNCH);
		NavigationManager.replaceTopActivity(context, intent, true);
	}
	
	/**
	 * Builds the hub Intent from LoyaltyManager with both flags false and the given title, then
	 * replaces the top activity.
	 */
	protected void launchLoyaltyHub(Context context, String title) {
		Intent intent = LoyaltyManager.initUserHub(context, false, false, title);
		NavigationManager.replaceTopActivity(context, intent, true);
	}
	/**
	 * The resolver launches by itself with REPLACE_TOP; launchSTHHub below does the same.
	 */
	public static void launchPromotions(Context context, final YCUrl featureYCUrl) {
		YCUrlResolver.get().resolveUrl(featureYCUrl, context, URLResolver.LaunchType.REPLACE_TOP);
	}
	
	public static void launchSTHHub(Context context, final YCUrl featureYCUrl) {
		
		
		YCUrlResolver.get().resolveUrl(featureYCUrl, context, URLResolver.LaunchType.REPLACE_TOP);
	}
	
	/**
	 * Returns false and posts showUserTnCs to the UI thread when the user has not accepted the
	 * terms for this type. Otherwise it returns true.
	 */
	protected boolean checkTnCs(SSOConfigData.SSOFeatureType type) {
		if(!BelravelAccountManager.userHasAcceptedTnCs(type))
		{

			DLog.v("SSO|Amex", "Showing TnCs");
			this.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					showUserTnCs();
				}
			});
			return false;
			
		}
		return true;
	}
	
	/**
	 * Does nothing in this class; checkTnCs calls it when terms are missing.
	 */
	protected void showUserTnCs(){
		
	}
	

	/**
	 * Removes the fragment tagged "UserTnC" if one is attached and resets termsShowing. It is a
	 * no-op while termsShowing is false.
	 */
	protected void dismissUserTnCs(){
		
		if (!termsShowing){
			return;
		}
		
		Fragment fragment = this.getFragmentManager().findFragmentByTag("UserTnC");
		if (fragment != null){
			this.getFragmentManager().beginTransaction().remove(fragment).commit();
		}
		
		termsShowing = false;
		
	}
	
	/*********************************************************************************
	 * END - SSO Feature specific logic 
	 *********************************************************************************/


	@Override
	public void onImageRetreived(String url, Bitmap img, Object callbackObj) {
		// An ImageView callback object is the foreground: the bitmap is applied full width, and
		// the page counts as loaded only when there is no background. Any other View is the
		// rootFrame handed over for the background. Either way, the spinner is hidden and the page
		// revealed at the end.
		if(callbackObj instanceof ImageView){
			ImageView imageView = (ImageView) callbackObj;
			if(imageView != null){
				image = img;
				ImageFormatter.setFullWidthImage(img, imageView, this);
		    	imageView.setVisibility(View.VISIBLE);
			}
	    	
	    	if(!hasBackgroundImage){
				this.loaded = true;
    			hideSpinner();
				buttonFrame.setVisibility(View.VISIBLE);
				rootFrame.setVisibility(View.VISIBLE);
	    	}
		}
		else if(callbackObj instanceof View){
			bgImage = img;
			background.setImageBitmap(img);
			this.loaded = true;
			hideSpinner();
			buttonFrame.setVisibility(View.VISIBLE);
			rootFrame.setVisibility(View.VISIBLE);
		}

		hideSpinner();
		
		buttonFrame.setVisibility(View.VISIBLE);
		rootFrame.setVisibility(View.VISIBLE);
		
	}


	/**
	 * Fixed screen name reported to analytics for this page.
	 */
	@Override
	public String getAnalyticsMajorString() {
		return "SSO_LANDING";
	}

}
