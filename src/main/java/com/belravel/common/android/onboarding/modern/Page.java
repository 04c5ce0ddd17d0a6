package com.belravel.common.android.onboarding.modern;

import java.util.HashMap;
import java.util.List;

/**
 * One page of the onboarding config: its id (which the buttons' types name), its place in the flow,
 * what it shows, its buttons, its optional skip, and the optional actions run when it is shown.
 */
public class Page
{
	private final String id;
	/**
	 * Counted from 1 in config order.
	 */
	private final int number;
	private final String title;
	private final String description;
	private final List<Button> buttons;
	/**
	 * skip and launch are null when the config gives none.
	 */
	private final Button skip;
	private final Button launch;

	/**
	 * The lists are kept as passed, not copied, so later changes by the caller show through.
	 */
	public Page(String id, int number, String title, String description, List<Button> buttons, Button skip, Button launch)
	{
		this.id = id;
		this.number = number;
		this.title = title;
		this.description = description;
		this.buttons = buttons;
		this.skip = skip;
		this.launch = launch;
	}

	public String getId()
	{
		return id;
	}

	/** The page's place in the config, from 1. */
	public int getNumber()
	{
		return number;
	}

	public String getTitle()
	{
		return title;
	}

	public String getDescription()
	{
		return description;
	}

	public List<Button> getButtons()
	{
		return buttons;
	}

	/** The skip button, or null when the page has none. */
	public Button getSkip()
	{
		return skip;
	}

	/** What runs when the page is shown, or null. */
	public Button getLaunch()
	{
		return launch;
	}

	/**
	 * A button: its text, the id of the page it goes to ("" ends onboarding), and its actions, each
	 * a map with "action" (a PageActionType name) or "ycUrl".
	 */
	public static class Button
	{
		private final String text;
		/**
		 * The id of the page this button leads to, as looked up by
		 * ModernOnboardingManager.getPage.
		 */
		private final String type;
		/**
		 * Each map holds "action" or "ycUrl", as the action factory made it.
		 */
		private final List<HashMap<String, String>> actions;

		public Button(String text, String type, List<HashMap<String, String>> actions)
		{
			this.text = text;
			this.type = type;
			this.actions = actions;
		}

		public String getText()
		{
			return text;
		}

		public String getType()
		{
			return type;
		}

		public List<HashMap<String, String>> getActions()
		{
			return actions;
		}
	}
}
