package com.belravel.common.android.util;

import android.net.Uri;

import java.io.Serializable;

/**
 * An app link: yc://feature/NAME?key=value&… opens a feature, yc://action/NAME?… runs an action.
 * Serializable, so screens can pass it on as an intent extra.
 */
public class YCUrl implements Serializable
{
	private static final String ACTION_HOST = "action";

	private final String url;

	public YCUrl(String url)
	{
		// null becomes "", so every getter works on any input.
		this.url = url == null ? "" : url.trim();
	}

	private Uri uri()
	{
		return Uri.parse(url);
	}

	private boolean isAction()
	{
		// The host is compared ignoring case. Any other host, or none, counts as a feature link.
		return ACTION_HOST.equalsIgnoreCase(uri().getHost());
	}

	/** The feature this link opens, or null for an action link. */
	public String getFeature()
	{
		return isAction() ? null : uri().getLastPathSegment();
	}

	/** The action this link runs, or null for a feature link. */
	public String getAction()
	{
		return isAction() ? uri().getLastPathSegment() : null;
	}

	public String getQueryParameter(String name)
	{
		// Uri.getQueryParameter throws on opaque URIs such as "mailto:x", hence the check.
		return uri().isHierarchical() ? uri().getQueryParameter(name) : null;
	}

	public String toStringUrl()
	{
		return url;
	}

	@Override
	public String toString()
	{
		return url;
	}
}
