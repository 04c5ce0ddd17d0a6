package com.belravel.common.android.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * An XML element: its name, attributes, trimmed text and child elements. Lookups never give null:
 * a missing child is an empty Node and missing text or attribute is "", so calls can be chained.
 */
public class Node
{
	/**
	 * Public and writable; parse sets it at the element's end tag.
	 */
	public String text = "";
	private String name = "";
	private final HashMap<String, String> attributes = new HashMap<String, String>();
	private final ArrayList<Node> children = new ArrayList<Node>();

	/** An empty element: no name, attributes, text or children. */
	public Node()
	{
	}

	/** Parses a document with the platform's pull parser and returns its root element. */
	public static Node parse(InputStream in) throws XmlPullParserException, IOException
	{
		XmlPullParser parser = Xml.newPullParser();
		// A null encoding lets the parser detect it from the document.
		parser.setInput(in, null);
		// These are parallel stacks of the open elements and their text, pushed and popped
		// together.
		ArrayDeque<Node> open = new ArrayDeque<Node>();
		ArrayDeque<StringBuilder> texts = new ArrayDeque<StringBuilder>();
		Node root = null;
		for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
		{
			if (event == XmlPullParser.START_TAG)
			{
				Node node = new Node();
				node.name = parser.getName();
				for (int i = 0; i < parser.getAttributeCount(); i++)
					node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
				// The first start tag is the root, and each later one becomes a child of the
				// innermost open element.
				if (open.isEmpty())
					root = node;
				else
					open.peek().children.add(node);
				open.push(node);
				// Each element collects only its own text. For example, <a>x<b>y</b>z</a> gives a
				// the text "xz" and b the text "y".
				texts.push(new StringBuilder());
			}
			else if (event == XmlPullParser.TEXT && !open.isEmpty())
				texts.peek().append(parser.getText());
			else if (event == XmlPullParser.END_TAG)
				open.pop().text = texts.pop().toString().trim();
		}
		// A document without any element fails instead of giving an empty Node.
		if (root == null)
			throw new XmlPullParserException("no root element");
		return root;
	}

	/** The first child element with the name, or an empty Node. */
	public Node getChildWithName(String name)
	{
		for (Node child : children)
			if (child.name.equals(name))
				return child;
		// A fresh empty Node on each call, so writes to it are not kept anywhere.
		return new Node();
	}

	/** The child elements with the name, in document order; empty when there are none. */
	public ArrayList<Node> getChildrenWithName(String name)
	{
		ArrayList<Node> found = new ArrayList<Node>();
		for (Node child : children)
			if (child.name.equals(name))
				found.add(child);
		return found;
	}

	public boolean hasChildWithName(String name)
	{
		return !getChildrenWithName(name).isEmpty();
	}

	/** The text of the first child with the name, or "". */
	public String getTextForChild(String name)
	{
		return getChildWithName(name).text;
	}

	/** The attribute's value, or "". */
	public String getAttributeWithName(String name)
	{
		String value = attributes.get(name);
		return value == null ? "" : value;
	}

	/** True when the attribute reads "true" in any case; false otherwise, and when missing. */
	public boolean getBooleanAttributeWithName(String name)
	{
		// Trimmed first, so " TRUE " counts as true.
		return getAttributeWithName(name).trim().equalsIgnoreCase("true");
	}

	/** True when the first child with the name has the text "true" in any case. */
	public boolean getBooleanChildWithName(String name)
	{
		// parse has already trimmed child text.
		return getTextForChild(name).equalsIgnoreCase("true");
	}
}
