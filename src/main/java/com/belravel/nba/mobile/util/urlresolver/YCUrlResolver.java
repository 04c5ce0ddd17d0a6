package com.belravel.nba.mobile.util.urlresolver;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.YCUrl;
import com.belravel.common.integration.util.URLResolver;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's registry of link resolvers, by feature and by action.
 */
public class YCUrlResolver implements URLResolver
{
	private static final String TAG = "YCUrlResolver";
	/**
	 * Built when the class loads; every caller of get() shares it.
	 */
	private static final YCUrlResolver instance = new YCUrlResolver();

	private final Map<String, AbstractYcUrlResolver> featureResolvers = new HashMap<>();
	/**
	 * Both maps are guarded by this object's lock. Resolvers themselves run outside it.
	 */
	private final Map<String, AbstractYcUrlResolver> actionResolvers = new HashMap<>();

	public static YCUrlResolver get()
	{
		return instance;
	}

	/** Registers the resolver for each of its features that has none yet. */
	public synchronized void addFeatureResolver(AbstractYcUrlResolver resolver)
	{
		for (String feature : resolver.getFeatures())
			if (!featureResolvers.containsKey(feature))
				featureResolvers.put(feature, resolver);
	}

	/** Registers the resolver for each of its features, replacing any resolver already there. */
	public synchronized void addOrOverrideFeatureResolver(AbstractYcUrlResolver resolver)
	{
		for (String feature : resolver.getFeatures())
			featureResolvers.put(feature, resolver);
	}

	public synchronized void addActionResolver(AbstractYcUrlResolver resolver)
	{
		// Keyed by the resolver's getFeatures(); a later resolver replaces an earlier one for the
		// same action.
		for (String action : resolver.getFeatures())
			actionResolvers.put(action, resolver);
	}

	public Intent resolveUrl(YCUrl ycUrl, Context context)
	{
		return resolveUrl(ycUrl, context, LaunchType.DO_NOT_LAUNCH);
	}

	public Intent resolveUrl(String url, Context context)
	{
		return resolveUrl(new YCUrl(url), context);
	}

	/**
	 * Finds the resolver of the link's feature or action and starts its intent, starts it in place
	 * of the current screen, or only returns it, as launchType says. Null when nothing resolves it.
	 */
	public Intent resolveUrl(YCUrl ycUrl, Context context, LaunchType launchType)
	{
		AbstractYcUrlResolver resolver;
		synchronized (this)
		{
			// A link with an action is looked up only among the actions, never falling back to its
			// feature.
			resolver = ycUrl.getAction() != null ? actionResolvers.get(ycUrl.getAction()) : featureResolvers.get(ycUrl.getFeature());
		}
		// Only the lookup holds the lock, so a slow resolve never blocks registration.
		Intent intent = resolver == null ? null : resolver.resolve(ycUrl, context);
		if (intent == null)
		{
			DLog.v(TAG, "No screen for " + ycUrl.toStringUrl());
			return null;
		}
		// DO_NOT_LAUNCH, or any other type, only returns the intent.
		if (launchType == LaunchType.LAUNCH)
			NavigationManager.startActivity(context, intent);
		else if (launchType == LaunchType.REPLACE_TOP)
			NavigationManager.replaceTopActivity(context, intent, true);
		return intent;
	}

	@Override
	public Intent intentForUrl(String url, Context context, LaunchType launchType)
	{
		return resolveUrl(new YCUrl(url), context, launchType);
	}
}
