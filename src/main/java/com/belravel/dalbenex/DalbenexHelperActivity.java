package com.belravel.dalbenex;

import android.app.Activity;
import android.os.Bundle;

import com.dalbenex.dalbenexSDK.AppSdkInterface;

public class DalbenexHelperActivity extends Activity {
    // Use this key in an intent to indicate the intent is coming from this app and not the store SDK
    public static final String FROM_YC = "From BelraVel";
    public static final String DALBENEX_TOKEN = "Dalbenex Token";
    public static final String DALBENEX_DEEP_LINK = "Dalbenex Deep Link Url Extra";

    private AppSdkInterface appSdkInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intents without the FROM_YC extra close the activity immediately.
        if (getIntent().hasExtra(FROM_YC)) {
            // With FROM_YC but no token nothing is launched; onResume then finishes the activity.
            if (getIntent().hasExtra(DALBENEX_TOKEN)) {
                appSdkInterface = new AppSdkInterface(this, getIntent().getStringExtra(DALBENEX_TOKEN));
                if (getIntent().hasExtra(DALBENEX_DEEP_LINK)) {
                    appSdkInterface.startDalbenexStoreWithDeepLink(getIntent().getStringExtra(DALBENEX_DEEP_LINK));
                } else {
                    appSdkInterface.startDalbenexStore();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate too, so this activity never stays visible once resumed.
        finish(); // once the SDK has been launched, exit this activity
    }
}
