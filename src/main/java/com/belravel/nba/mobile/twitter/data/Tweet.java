package com.belravel.nba.mobile.twitter.data;

import com.belravel.common.android.xml.Node;

/**
 * One tweet of the Twitter feed, read from its Tweet element:
 * {@code <Tweet><User/><Time/><Text/><ImageUrl/></Tweet>}.
 */
public class Tweet
{
	public final String user;      // screen name, without "@"
	public final String time;      // as the feed shows it
	public final String content;
	public final String imageUrl;  // the user's picture; may be empty

	/**
	 * Read once from the element; all fields are final, so a Tweet never changes after parsing.
	 */
	public Tweet(Node node)
	{
		user = node.getTextForChild("User");
		time = node.getTextForChild("Time");
		content = node.getTextForChild("Text");
		imageUrl = node.getTextForChild("ImageUrl");
	}
}
