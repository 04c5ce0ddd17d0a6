/*
 * Stand-in for the Twitter kit's TwitterSession (com.twitter.sdk.android.core), which can't be had
 * here: an authorized user's session. No session is ever made here.
 */
package com.twitter.sdk.android.core;

public class TwitterSession
{
}
