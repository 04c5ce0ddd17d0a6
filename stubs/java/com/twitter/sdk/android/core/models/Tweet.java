/*
 * Stand-in for the Twitter kit's Tweet model (com.twitter.sdk.android.core.models), which can't be
 * had here: a tweet that a kit call gives back.
 */
package com.twitter.sdk.android.core.models;

public class Tweet
{
}
