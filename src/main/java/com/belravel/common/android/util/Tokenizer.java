package com.belravel.common.android.util;

import java.util.ArrayList;

/**
 * Splits delimited lists such as "email, public_profile".
 */
public class Tokenizer
{
	/**
	 * The pieces of s between each occurrence of the delimiter (taken literally, not as a
	 * pattern), trimmed, in order. Empty pieces stay, so "" gives one empty token.
	 */
	public static ArrayList<String> tokenizeString(String s, String delimiter)
	{
		ArrayList<String> tokens = new ArrayList<String>();
		int start = 0;
		int at;
		// For example, "a, b,,c" with "," gives "a", "b", "", "c".
		while ((at = s.indexOf(delimiter, start)) >= 0)
		{
			tokens.add(s.substring(start, at).trim());
			start = at + delimiter.length();
		}
		// The piece after the last delimiter is always added, so "a," gives "a" and "".
		tokens.add(s.substring(start).trim());
		return tokens;
	}
}
