// Stand-in for the ticketing SDK (com.dranotix.presencesdk): the login listener that the SDK's
// sign-in and sign-out tell of each outcome.
package com.dranotix.presencesdk.login;

public interface PresenceInternalLoginListener {
    void onLoginSuccessful(TMLoginApi.BackendName backendName, String token);

    void onLoginWindowDidDisplay(TMLoginApi.BackendName backendName);

    void onLoginFailed(TMLoginApi.BackendName backendName, String message);

    void onLoginCancelled(TMLoginApi.BackendName backendName);

    void onLoginMethodUsed(TMLoginApi.BackendName backendName, TMLoginApi.LoginMethod loginMethod);

    void onLoginForgotPasswordClicked(TMLoginApi.BackendName backendName);

    void onRefreshTokenFailed(TMLoginApi.BackendName backendName);

    void onTokenRefreshed(TMLoginApi.BackendName backendName, String token);

    void onCacheCleared();

    void onMemberUpdated(TMLoginApi.BackendName backendName, UserInfoManager.MemberInfo memberInfo);

    void onLogoutAllSuccessful();

    void onLogoutSuccessful(TMLoginApi.BackendName backendName);

    void onLogoutFailed(TMLoginApi.BackendName backendName, String message);

    void onLoginAllCompleted();
}
