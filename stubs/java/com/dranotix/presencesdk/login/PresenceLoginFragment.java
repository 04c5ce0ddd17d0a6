// Stand-in for the ticketing SDK (com.dranotix.presencesdk): its sign-in form, an email and a
// password for either back end.
package com.dranotix.presencesdk.login;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dranotix.presencesdk.PresenceSDK;
import com.dranotix.presencesdk.R;

public class PresenceLoginFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.presence_sdk_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final PresenceSDK sdk = PresenceSDK.getPresenceSDK(requireContext());
        final EditText email = view.findViewById(R.id.presence_sdk_login_email);
        final EditText password = view.findViewById(R.id.presence_sdk_login_password);
        setUpButton(view.findViewById(R.id.presence_sdk_login_host), sdk, TMLoginApi.BackendName.HOST, email, password);
        setUpButton(view.findViewById(R.id.presence_sdk_login_archtics), sdk, TMLoginApi.BackendName.ARCHTICS, email, password);
        ((TextView) view.findViewById(R.id.presence_sdk_login_account_option)).setText(
                sdk.getLoginAccountOption() == PresenceSDK.LoginAccountOption.CREATE_ACCOUNT
                        ? R.string.presence_sdk_create_account : R.string.presence_sdk_forgot_password);
    }

    private void setUpButton(Button button, final PresenceSDK sdk, final TMLoginApi.BackendName backendName,
                             final EditText email, final EditText password) {
        button.setBackgroundColor(sdk.getBrandingColor());
        button.setTextColor(Color.WHITE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdk.signIn(backendName, email.getText().toString().trim(), password.getText().toString());
            }
        });
    }
}
