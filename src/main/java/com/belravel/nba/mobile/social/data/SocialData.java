package com.belravel.nba.mobile.social.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The social config:
 * {@code <Social><DefaultCollection type="SEARCH|COLLECTION" query="…" id="…"/>
 * <TwitterCollections><Collection type="COLLECTION" id="…"/>…</TwitterCollections></Social>}.
 * The default collection is the timeline that the home screen shows; twitterCollections are the
 * Twitter collections that the team keeps.
 */
public class SocialData
{
	public final ArrayList<TwitterCollection> twitterCollections = new ArrayList<TwitterCollection>();
	private final TwitterCollection defaultCollection;

	public SocialData(Node node)
	{
		// A default element of missing or unknown type leaves defaultCollection null. It is never
		// added to twitterCollections.
		defaultCollection = TwitterCollection.fromNode(node.getChildWithName("DefaultCollection"));
		for (Node collection : node.getChildWithName("TwitterCollections").getChildrenWithName("Collection"))
		{
			TwitterCollection read = TwitterCollection.fromNode(collection);
			// Collections of unknown type are skipped, so the list holds only SEARCH and
			// COLLECTION entries.
			if (read != null)
				twitterCollections.add(read);
		}
	}

	/** The timeline to show, or null when the config names none of a known type. */
	public TwitterCollection getDefaultCollection()
	{
		return defaultCollection;
	}

	/** A Twitter timeline: a search (query) or a collection (id). */
	public static class TwitterCollection
	{
		public enum Type
		{
			SEARCH, COLLECTION
		}

		public final Type type;
		public final String query;
		/** The collection's id; null when the config gives none. */
		public final Long id;

		TwitterCollection(Type type, String query, Long id)
		{
			this.type = type;
			this.query = query;
			this.id = id;
		}

		/** The collection that the element describes, or null when its type is missing or unknown. */
		static TwitterCollection fromNode(Node node)
		{
			// Matched after trimming and upper-casing: " search " reads as SEARCH.
			String type = node.getAttributeWithName("type").trim().toUpperCase();
			for (Type known : Type.values())
			{
				if (known.name().equals(type))
				{
					String id = node.getAttributeWithName("id").trim();
					// An empty id gives null; a non-numeric id throws NumberFormatException from
					// Long.valueOf. The query is kept as written, untrimmed.
					return new TwitterCollection(known, node.getAttributeWithName("query"), id.isEmpty() ? null : Long.valueOf(id));
				}
			}
			return null;
		}
	}
}
