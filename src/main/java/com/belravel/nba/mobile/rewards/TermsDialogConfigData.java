package com.belravel.nba.mobile.rewards;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * The terms that a user accepts for an account workflow (the config's AccountDisclaimer element):
 * the dialog's title and text.
 */
public class TermsDialogConfigData implements Serializable
{
	/**
	 * Fixed, so an instance serialized with the dialog's data still reads back after compatible
	 * changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	public String title;
	public String message;

	/**
	 * Only the texts are kept, not the Node, so the object stays Serializable.
	 */
	public TermsDialogConfigData(Node node)
	{
		this.title = node.getTextForChild("Title");
		this.message = node.getTextForChild("Message");
	}
}
