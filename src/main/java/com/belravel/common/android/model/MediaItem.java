package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

/**
 * A media item of a card feed:
 * {@code <Item id="…"><Title/><Link/><ImageUrl/></Item>}. saved tells whether the user keeps it
 * in their saved items.
 */
public class MediaItem
{
	public final String id;
	public final String title;
	public final String link;
	public final String imageUrl;
	/**
	 * The only mutable field; the others come from the feed.
	 */
	public boolean saved;

	public MediaItem(Node node)
	{
		// id is an attribute, and the rest is text of child elements.
		id = node.getAttributeWithName("id");
		title = node.getTextForChild("Title");
		link = node.getTextForChild("Link");
		imageUrl = node.getTextForChild("ImageUrl");
	}
}
