package com.belravel.nba.mobile.accounts.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.SSOLandingActivity;
import com.belravel.nba.mobile.accounts.WorkflowForm;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobileapp.R;

/**
 * The registration form of a workflow's "register" step, started for a result by the SSO landing
 * page: makes an app account from the form and signs in to it. It finishes with RESULT_OK,
 * THIRD_PARTY_YC_REGISTRATION_SUCCESS and, in YC_SSO_SERVICE_CREDS, the third-party credentials
 * to link next (those it was given, or for a third-party workflow those of the form), or with
 * RESULT_CANCELED when left.
 */
public class YCRegisterAccountActivity extends YinzMenuActivity implements BelravelAccountManager.AccountRequestListener
{
	public static final String EXTRA_WORKFLOW = "belravel registration workflow";
	public static final String EXTRA_CREDENTIALS = "belravel registration workflow third party credentials";

	private SSOConfigData.Workflow workflow;
	private AccountCredentials credentials;
	private WorkflowForm form;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Both extras are read before super.onCreate, so they are already set for anything the
		// base class runs from it. credentials stays null when the caller passed none.
		workflow = (SSOConfigData.Workflow) getIntent().getSerializableExtra(EXTRA_WORKFLOW);
		credentials = (AccountCredentials) getIntent().getSerializableExtra(EXTRA_CREDENTIALS);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void populateViews()
	{
		// The form is built from the workflow's register step. onClick tells the form's submit
		// button apart by form.submit.
		form = new WorkflowForm(this, workflow.getStepConfig(SSOConfigData.KEY_STEP_REGISTER), SSOConfigData.KEY_STEP_REGISTER,
				R.string.sso_button_register, this);
	}

	@Override
	public void onClick(View v)
	{
		// Only a valid submit starts registration. Every click still goes on to the base class
		// below.
		if (v == form.submit && form.validate())
		{
			AuthenticationType type = WorkflowForm.accountType(workflow.type);
			// Credentials given by the caller are kept. Otherwise only workflows other than
			// BELRAVEL and FACEBOOK take them from the form's account and password fields, to be
			// linked once the account is made.
			if (credentials == null && type != AuthenticationType.BELRAVEL && type != AuthenticationType.FACEBOOK)
				credentials = new AccountCredentials(type, form.value(SSOConfigData.KEY_FORM_FIELD_ACCOUNT_HINT),
						form.value(SSOConfigData.KEY_FORM_FIELD_PASSWORD_HINT));
			// The spinner stays up until onSuccess or onFailure hides it.
			postShowSpinner();
			BelravelAccountManager.registerUser(this, form.values());
		}
		super.onClick(v);
	}

	@Override
	public void onSuccess(AccountRequestType requestType, Object response)
	{
		postHideSpinner();
		Intent data = new Intent();
		data.putExtra(SSOLandingActivity.YC_SSO_RESULT_CODE, SSOLandingActivity.SSOResultCode.THIRD_PARTY_YC_REGISTRATION_SUCCESS.name());
		// Without credentials, the result carries only the success code.
		if (credentials != null)
			data.putExtra(SSOLandingActivity.YC_SSO_SERVICE_CREDS, credentials);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void onFailure(AccountRequestType requestType, int responseCode, SSOErrorResponse errorResponse)
	{
		postHideSpinner();
		// The form stays open after a failure, so the user can correct it and submit again.
		Popup.popup(this, errorResponse.errorTitle, errorResponse.errorMessage);
	}
}
