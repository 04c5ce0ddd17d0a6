package com.belravel.common.android.onboarding.modern;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.onboarding.LegacyOnboardingConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves the onboarding screen the pages of the app's onboarding config (LegacyOnboardingConfig)
 * and stores what the user has seen of them.
 */
public class ModernOnboardingManager
{
	private static final ModernOnboardingManager instance = new ModernOnboardingManager();

	public static ModernOnboardingManager getInstance()
	{
		return instance;
	}

	private List<Page> pages()
	{
		// Read on each call, so the pages of a later init or load show up once they have loaded.
		return LegacyOnboardingConfig.getInstance().getPages();
	}

	/** The first page, or null while no config has loaded. */
	public Page getFirstPage()
	{
		return pages().isEmpty() ? null : pages().get(0);
	}

	public int getTotalPages()
	{
		return pages().size();
	}

	public Style getPrimaryStyle()
	{
		return LegacyOnboardingConfig.getInstance().getPrimaryStyle();
	}

	/** The page whose id is type, or null. */
	public Page getPage(String type)
	{
		// Linear search by id: with duplicate ids the first page wins, and an unknown or empty
		// type gives null.
		for (Page page : pages())
			if (page.getId().equals(type))
				return page;
		return null;
	}

	/** Records the page as seen. */
	public void viewedPage(Context context, String id)
	{
		SharedPreferences preferences = preferences(context);
		// Copied because the set from getStringSet must not be changed in place.
		Set<String> viewed = new HashSet<>(preferences.getStringSet(LegacyOnboardingConfig.VIEWED_PAGES, new HashSet<String>()));
		viewed.add(id);
		// apply writes to disk in the background, while the in-memory value changes at once.
		preferences.edit().putStringSet(LegacyOnboardingConfig.VIEWED_PAGES, viewed).apply();
	}

	/** Records that the user has been through this version of the config. */
	public void viewedVersion(Context context)
	{
		// Stores the version of whichever config is current now; before a load, that is the empty
		// default.
		preferences(context).edit().putString(LegacyOnboardingConfig.VIEWED_VERSION,
				LegacyOnboardingConfig.getInstance().getVersion()).apply();
	}

	private SharedPreferences preferences(Context context)
	{
		return context.getSharedPreferences(LegacyOnboardingConfig.PREFERENCES, Context.MODE_PRIVATE);
	}
}
