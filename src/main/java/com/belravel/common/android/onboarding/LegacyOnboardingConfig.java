package com.belravel.common.android.onboarding;

import android.content.Context;

import com.belravel.common.android.loading.NodeLoader;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.OnboardingPageActionFactory;
import com.belravel.common.android.onboarding.interfaces.OnboardingSettingsChecker;
import com.belravel.common.android.onboarding.modern.Page;
import com.belravel.common.android.onboarding.modern.Style;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobileapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;


/**
 * The app's onboarding config, loaded from config_base_url plus LOADING_PATH_ONBOARDING:
 * {@code <onboarding version="…">} with a {@code <style progressViewBackgroundColor="…"
 * progressColor="…"/>} and its {@code <page id="…">} elements in order, each with title,
 * description, {@code <button text="…" type="…">} elements, an optional skip and an optional launch
 * (the same form), whose {@code <action action="…"/>} or {@code <action ycUrl="…"/>} children are
 * the actions. A button's type is the id of the page it goes to; "" ends onboarding.
 * ModernOnboardingManager serves what it loaded.
 */
public class LegacyOnboardingConfig implements OnboardingConfig
{
	private static final String TAG = "LegacyOnboardingConfig";
	/** The preferences holding the user's onboarding state, and their keys. */
	public static final String PREFERENCES = "onboarding";
	public static final String VIEWED_VERSION = "viewed version";
	public static final String VIEWED_PAGES = "viewed pages";

	/**
	 * Starts as a disabled, empty config, so getInstance never returns null.
	 */
	private static volatile LegacyOnboardingConfig instance = new LegacyOnboardingConfig(false, null, null);

	private final boolean enabled;
	private final OnboardingSettingsChecker settingsChecker;
	private final OnboardingPageActionFactory pageActionFactory;
	/** Open once the load that init started has ended; a disabled config loads nothing. */
	private final CountDownLatch loadEnded;
	/**
	 * volatile: the load thread writes these and other threads read them.
	 */
	private volatile String version = "";
	private volatile Style primaryStyle = new Style("", "");
	private volatile List<Page> pages = Collections.emptyList();

	private LegacyOnboardingConfig(boolean enabled, OnboardingSettingsChecker settingsChecker,
			OnboardingPageActionFactory pageActionFactory)
	{
		this.enabled = enabled;
		this.settingsChecker = settingsChecker;
		this.pageActionFactory = pageActionFactory;
		// A count of 0 makes awaitLoad return at once for a disabled config.
		loadEnded = new CountDownLatch(enabled ? 1 : 0);
	}

	/** Makes the app's config and, when onboarding is enabled, loads it in the background. */
	public static void init(Context context, boolean enabled, String configBaseUrl,
			OnboardingSettingsChecker settingsChecker, OnboardingPageActionFactory pageActionFactory)
	{
		final LegacyOnboardingConfig config = new LegacyOnboardingConfig(enabled, settingsChecker, pageActionFactory);
		// Published before the load starts, so readers see empty pages until read finishes.
		instance = config;
		if (!enabled)
			return;
		final String url = configBaseUrl + context.getString(R.string.LOADING_PATH_ONBOARDING);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					config.load(url);
				}
				finally
				{
					// In finally, so waiters go on even if load throws.
					config.loadEnded.countDown();
				}
			}
		}).start();
	}

	/** The config of the last init; before it, a disabled config without pages. */
	public static LegacyOnboardingConfig getInstance()
	{
		return instance;
	}

	/**
	 * Waits, for at most timeoutMillis, until the load that init started has ended, loaded or not
	 * (at once for a disabled config), so that hasOnBoardingPagesToShow answers for the loaded config.
	 * Call it off the main thread.
	 */
	public void awaitLoad(long timeoutMillis) throws InterruptedException
	{
		// The result of await is ignored: after a timeout callers go on with whatever has loaded
		// so far, possibly nothing.
		loadEnded.await(timeoutMillis, TimeUnit.MILLISECONDS);
	}

	@Override
	public boolean hasOnBoardingPagesToShow()
	{
		// Read once, so the emptiness check and the answer use the same list.
		List<Page> loaded = pages;
		// settingsChecker is only reached when enabled; the initial disabled config has none.
		return enabled && !loaded.isEmpty() && !settingsChecker.hasViewedVersion(version);
	}

	/** The loaded pages in order; empty until the config has loaded. */
	public List<Page> getPages()
	{
		return pages;
	}

	public Style getPrimaryStyle()
	{
		return primaryStyle;
	}

	public String getVersion()
	{
		return version;
	}

	private void load(String url)
	{
		try
		{
			read(NodeLoader.load(url));
		}
		catch (Exception e)
		{
			// A failed load keeps the empty defaults, so no onboarding pages are offered.
			DLog.v(TAG, "Onboarding config not loaded from " + url + ": " + e);
		}
	}

	private void read(Node root)
	{
		// Built in a local list and published in one assignment, so readers never see a half-read
		// list.
		List<Page> read = new ArrayList<>();
		for (Node page : root.getChildrenWithName("page"))
		{
			List<Page.Button> buttons = new ArrayList<>();
			for (Node button : page.getChildrenWithName("button"))
				buttons.add(button(button));
			// Numbers follow document order from 1, so the third page gets 3.
			read.add(new Page(page.getAttributeWithName("id"), read.size() + 1, page.getTextForChild("title"),
					page.getTextForChild("description"), buttons,
					page.hasChildWithName("skip") ? button(page.getChildWithName("skip")) : null,
					page.hasChildWithName("launch") ? button(page.getChildWithName("launch")) : null));
		}
		Node style = root.getChildWithName("style");
		primaryStyle = new Style(style.getAttributeWithName("progressViewBackgroundColor"),
				style.getAttributeWithName("progressColor"));
		version = root.getAttributeWithName("version");
		// Set last: hasOnBoardingPagesToShow reads the pages first.
		pages = read;
	}

	private Page.Button button(Node node)
	{
		List<HashMap<String, String>> actions = new ArrayList<>();
		for (Node action : node.getChildrenWithName("action"))
		{
			// Both attributes go to the factory; an action it can't run comes back null and is
			// dropped.
			HashMap<String, String> made = pageActionFactory.createAction(action.getAttributeWithName("action"),
					action.getAttributeWithName("ycUrl"));
			if (made != null)
				actions.add(made);
		}
		// type is the id of the target page, and an empty type ends onboarding.
		return new Page.Button(node.getAttributeWithName("text"), node.getAttributeWithName("type"), actions);
	}
}
