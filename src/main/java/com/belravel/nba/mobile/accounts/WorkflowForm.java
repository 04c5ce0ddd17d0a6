package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobileapp.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form of a workflow step, shown by the login and registration screens: the step's title and
 * description, one text box per field in config order (every field is required), and a submit
 * button labelled by the step's button of the same key.
 */
public class WorkflowForm
{
	private final Activity activity;
	private final LinkedHashMap<SSOConfigData.FormField, EditText> inputs = new LinkedHashMap<SSOConfigData.FormField, EditText>();
	public final Button submit;

	public WorkflowForm(Activity activity, SSOConfigData.WorkflowStepConfig step, String stepKey, int defaultSubmitLabel,
			View.OnClickListener listener)
	{
		this.activity = activity;
		// Replaces the activity's whole content with the form layout; the views below are looked
		// up in it.
		activity.setContentView(R.layout.sso_account_form);
		if (!TextUtils.isEmpty(step.pageTitle))
			activity.setTitle(step.pageTitle);
		showText(R.id.sso_form_title, step.title);
		showText(R.id.sso_form_description, step.description);

		LinearLayout fields = (LinearLayout) activity.findViewById(R.id.sso_form_fields);
		for (SSOConfigData.FormField field : step.fieldList)
		{
			EditText input = new EditText(activity);
			// The hint shown is the field's hint, else its label, else its key.
			input.setHint(TextUtils.isEmpty(field.hint) ? label(field) : field.hint);
			// Masked only when the key equals KEY_FORM_FIELD_PASSWORD_HINT; every other field is
			// plain text.
			input.setInputType(SSOConfigData.KEY_FORM_FIELD_PASSWORD_HINT.equals(field.key)
					? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
					: InputType.TYPE_CLASS_TEXT);
			fields.addView(input);
			// The LinkedHashMap keeps config order, so validate flags the first empty field as it
			// appears on screen.
			inputs.put(field, input);
		}

		submit = (Button) activity.findViewById(R.id.sso_form_submit);
		// The submit button's label comes from the step's button with the step's own key, e.g.
		// "login". Without one, or with an empty title, the default label is used.
		SSOConfigData.WorkflowButton button = step.buttons.get(stepKey);
		if (button != null && !TextUtils.isEmpty(button.title))
			submit.setText(button.title);
		else
			submit.setText(defaultSubmitLabel);
		submit.setOnClickListener(listener);
	}

	private void showText(int id, String text)
	{
		TextView view = (TextView) activity.findViewById(id);
		view.setText(text);
		// Empty text hides the view, so a step without a title or description leaves no gap.
		view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	private static String label(SSOConfigData.FormField field)
	{
		if (!TextUtils.isEmpty(field.label))
			return field.label;
		return TextUtils.isEmpty(field.hint) ? field.key : field.hint;
	}

	/** Marks the first empty field with a message and answers false; true when every field is filled. */
	public boolean validate()
	{
		for (Map.Entry<SSOConfigData.FormField, EditText> input : inputs.entrySet())
		{
			// Text of only spaces counts as empty.
			if (input.getValue().getText().toString().trim().length() == 0)
			{
				input.getValue().setError(activity.getString(R.string.sso_field_required, label(input.getKey())));
				input.getValue().requestFocus();
				return false;
			}
		}
		return true;
	}

	/** The text of the field with the key, "" when the step has no such field. */
	public String value(String key)
	{
		for (Map.Entry<SSOConfigData.FormField, EditText> input : inputs.entrySet())
		{
			// When two fields share a key, the first one's text is returned.
			if (key.equals(input.getKey().key))
				return input.getValue().getText().toString().trim();
		}
		return "";
	}

	/** The texts of the keyed fields, by key. */
	public Map<String, String> values()
	{
		LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
		for (SSOConfigData.FormField field : inputs.keySet())
		{
			// Fields without a key are not sent. A repeated key keeps one entry, holding the first
			// field's text.
			if (!TextUtils.isEmpty(field.key))
				values.put(field.key, value(field.key));
		}
		return values;
	}

	/** The kind of account that a workflow signs in to. */
	public static AuthenticationType accountType(SSOConfigData.WorkflowType type)
	{
		// Any workflow type not listed here signs in to the app account (BELRAVEL).
		switch (type)
		{
			case TICKETMASTER:
			case TICKETMASTER_REGISTER:
			case TICKETMASTER_PRESENCE:
				return AuthenticationType.TICKETMASTER;
			case FACEBOOK:
				return AuthenticationType.FACEBOOK;
			case FF_LOGIN:
			case FF_REGISTER:
				return AuthenticationType.FIVE_HUNDRED_FRIENDS;
			case VERITIX:
			case VERITIX2:
				return AuthenticationType.VERITIX;
			case ONESPORT:
				return AuthenticationType.ONESPORT;
			case CLEENG:
				return AuthenticationType.CLEENG;
			case INVISION:
				return AuthenticationType.INVISION;
			default:
				return AuthenticationType.BELRAVEL;
		}
	}
}
