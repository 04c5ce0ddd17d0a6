package com.belravel.common.android.onboarding.modern;

/**
 * Colours of the onboarding screen, as the config gives them ("#RRGGBB"; "" when not given).
 */
public class Style
{
	private final String progressViewBackgroundColor;
	private final String progressColor;

	/**
	 * Kept as strings; nothing here checks the colour format.
	 */
	public Style(String progressViewBackgroundColor, String progressColor)
	{
		this.progressViewBackgroundColor = progressViewBackgroundColor;
		this.progressColor = progressColor;
	}

	public String getProgressViewBackgroundColor()
	{
		return progressViewBackgroundColor;
	}

	public String getProgressColor()
	{
		return progressColor;
	}
}
