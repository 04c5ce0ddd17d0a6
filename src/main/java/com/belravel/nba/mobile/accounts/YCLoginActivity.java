package com.belravel.nba.mobile.accounts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.AccountCredentials;
import com.belravel.nba.mobile.accounts.data.SSOConfigData;
import com.belravel.nba.mobileapp.R;

/**
 * The sign-in form of a workflow's "login" step, started for a result by the SSO landing page. An
 * app-account workflow signs in to the app; a third-party workflow signs in to the app account
 * linked to that account or, with "Login Activity is link account", links it to the signed-in user.
 * It finishes with RESULT_OK and the landing page's YC_SSO_RESULT_CODE for that outcome (with the
 * credentials when the user must register first), or with RESULT_CANCELED when left.
 */
public class YCLoginActivity extends YinzMenuActivity implements BelravelAccountManager.AccountRequestListener
{
	public static final String EXTRA_WORKFLOW = "LoginActivity workflow config";
	public static final String EXTRA_IS_LINK_ACCOUNT = "Login Activity is link account";

	private SSOConfigData.Workflow workflow;
	private boolean isLinkAccount;
	private AuthenticationType accountType;
	private AccountCredentials credentials;
	private WorkflowForm form;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Set before super.onCreate, so anything it calls can already use workflow and
		// accountType.
		workflow = (SSOConfigData.Workflow) getIntent().getSerializableExtra(EXTRA_WORKFLOW);
		isLinkAccount = getIntent().getBooleanExtra(EXTRA_IS_LINK_ACCOUNT, false);
		accountType = WorkflowForm.accountType(workflow.type);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void populateViews()
	{
		form = new WorkflowForm(this, workflow.getStepConfig(SSOConfigData.KEY_STEP_LOGIN), SSOConfigData.KEY_STEP_LOGIN,
				R.string.sso_button_login, this);
	}

	@Override
	public void onClick(View v)
	{
		if (v == form.submit && form.validate())
		{
			// Both values are trimmed; the password field is found by
			// KEY_FORM_FIELD_PASSWORD_HINT.
			credentials = new AccountCredentials(accountType, form.value(SSOConfigData.KEY_FORM_FIELD_ACCOUNT_HINT),
					form.value(SSOConfigData.KEY_FORM_FIELD_PASSWORD_HINT));
			postShowSpinner();
			// An app-account workflow always signs in, even when started as a link.
			if (isLinkAccount && accountType != AuthenticationType.BELRAVEL)
				BelravelAccountManager.linkAccount(this, credentials);
			else
				BelravelAccountManager.authenticateUser(accountType, this, credentials);
		}
		// Always called, so the base menu activity still handles clicks on its own views.
		super.onClick(v);
	}

	@Override
	public void onSuccess(AccountRequestType requestType, Object response)
	{
		postHideSpinner();
		if (requestType == AccountRequestType.LINK_ACCOUNT)
			finishWith(SSOLandingActivity.SSOResultCode.LINK_ACCOUNT_SUCCESS);
		else
			finishWith(accountType == AuthenticationType.BELRAVEL ? null : SSOLandingActivity.SSOResultCode.THIRD_PARTY_LOGIN_SUCCESS);
	}

	@Override
	public void onFailure(AccountRequestType requestType, int responseCode, SSOErrorResponse errorResponse)
	{
		postHideSpinner();
		if (requestType == AccountRequestType.LINK_ACCOUNT)
			finishWith(SSOLandingActivity.SSOResultCode.LINK_ACCOUNT_FAILURE);
		else if (accountType != AuthenticationType.BELRAVEL && errorResponse.errorCode == SSOErrorResponse.APIErrorCode.NO_YC_ACCOUNT)
			finishWith(SSOLandingActivity.SSOResultCode.THIRD_PARTY_LOGIN_NEED_YC_REGISTRATION);
		else
			Popup.popup(this, errorResponse.errorTitle, errorResponse.errorMessage);
	}

	private void finishWith(SSOLandingActivity.SSOResultCode code)
	{
		Intent data = new Intent();
		if (code != null)
			data.putExtra(SSOLandingActivity.YC_SSO_RESULT_CODE, code.name());
		if (code == SSOLandingActivity.SSOResultCode.THIRD_PARTY_LOGIN_NEED_YC_REGISTRATION)
			data.putExtra(SSOLandingActivity.YC_SSO_SERVICE_CREDS, credentials);
		setResult(Activity.RESULT_OK, data);
		finish();
	}
}
