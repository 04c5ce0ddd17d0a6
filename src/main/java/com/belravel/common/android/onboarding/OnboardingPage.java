package com.belravel.common.android.onboarding;

/**
 * A page of the onboarding flow; its buttons and launch steps carry actions of the types below.
 */
public class OnboardingPage
{
	/** What a page action asks for, named by the "action" value of the onboarding config. */
	public enum PageActionType
	{
		LOCATION, NEXT_PAGE, MICROPHONE, PUSH, END_ONBOARDING, BEACON, GIMBAL, UNKNOWN;

		/** The type of a config value, in any case; UNKNOWN for a missing or unknown value. */
		public static PageActionType fromString(String value)
		{
			if (value != null)
				for (PageActionType type : values())
					if (type != UNKNOWN && type.name().equalsIgnoreCase(value.trim()))
						return type;
			return UNKNOWN;
		}
	}
}
