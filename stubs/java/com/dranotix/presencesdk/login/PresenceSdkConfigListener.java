// Stand-in for the ticketing SDK (com.dranotix.presencesdk): the listener of PresenceSDK.setConfig.
package com.dranotix.presencesdk.login;

public interface PresenceSdkConfigListener {
    void onPresenceSdkConfigSuccessful();

    void onPresenceSdkConfigFailed(String message);
}
