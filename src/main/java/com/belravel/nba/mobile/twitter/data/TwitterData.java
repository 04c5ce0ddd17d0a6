package com.belravel.nba.mobile.twitter.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The Twitter feed: {@code <Twitter><Hashtags/><Tweets><Tweet/>...</Tweets></Twitter>}. hashtags is
 * the text the app adds to the tweets that users write.
 */
public class TwitterData implements Iterable<Tweet>
{
	public final String hashtags;
	/**
	 * In document order. iterator() hands out this list's own iterator, so its remove() takes the
	 * tweet out of the feed.
	 */
	private final ArrayList<Tweet> tweets = new ArrayList<Tweet>();

	public TwitterData(Node node)
	{
		hashtags = node.getTextForChild("Hashtags");
		for (Node tweet : node.getChildWithName("Tweets").getChildrenWithName("Tweet"))
			tweets.add(new Tweet(tweet));
	}

	@Override
	public Iterator<Tweet> iterator()
	{
		return tweets.iterator();
	}
}
