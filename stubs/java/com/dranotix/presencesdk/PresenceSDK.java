// Stand-in for the ticketing SDK (com.dranotix.presencesdk): a plain sign-in and tickets service.
// setConfig answers its config listeners; start shows a sign-in form in the app's container, and a
// sign-in hands a token and the member to the login listeners; the signed-in member's orders (which
// a run gives with setStandInOrders) are listed, and an order shows the modules that the app's
// module delegate gives for it. Its screens send the SDK's analytics broadcasts.
package com.dranotix.presencesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dranotix.presencesdk.eventlist.EventListFragment;
import com.dranotix.presencesdk.eventlist.EventTicketsFragment;
import com.dranotix.presencesdk.login.PresenceInternalLoginListener;
import com.dranotix.presencesdk.login.PresenceLoginFragment;
import com.dranotix.presencesdk.login.PresenceSdkConfigListener;
import com.dranotix.presencesdk.login.TMLoginApi;
import com.dranotix.presencesdk.login.TmxLoginNotifier;
import com.dranotix.presencesdk.login.TokenManager;
import com.dranotix.presencesdk.login.UserInfoManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PresenceSDK {
    public enum HostEnvironment {
        US,
        UK
    }

    public enum LoginAccountOption {
        CREATE_ACCOUNT,
        FORGOT_PASSWORD
    }

    public enum EventIdType {
        event,
        order
    }

    private static PresenceSDK instance;

    private final Context context;
    private final SharedPreferences config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<PresenceSdkConfigListener> configListeners = new ArrayList<>();
    private final List<PresenceModuleDelegate.PresenceOrder> orders = new ArrayList<>();
    private PresenceModuleDelegate moduleDelegate;
    private LoginAccountOption loginAccountOption = LoginAccountOption.FORGOT_PASSWORD;
    private int brandingColor = 0xFF026CDF;
    private WeakReference<FragmentActivity> activity = new WeakReference<>(null);
    private int containerId;
    private String jumpId;
    private EventIdType jumpType;

    private PresenceSDK(Context context) {
        this.context = context;
        this.config = context.getSharedPreferences("presence_sdk_config", Context.MODE_PRIVATE);
    }

    /** The SDK of the application that the context belongs to. */
    public static synchronized PresenceSDK getPresenceSDK(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new PresenceSDK(application);
        }
        return instance;
    }

    static synchronized HostEnvironment configuredRegion() {
        return instance == null ? HostEnvironment.US
                : HostEnvironment.valueOf(instance.config.getString("region", HostEnvironment.US.name()));
    }

    public synchronized void registerConfigListener(PresenceSdkConfigListener listener) {
        if (!configListeners.contains(listener)) {
            configListeners.add(listener);
        }
    }

    public synchronized void unregisterConfigListener(PresenceSdkConfigListener listener) {
        configListeners.remove(listener);
    }

    public void setLoginAccountOptionButton(LoginAccountOption option) {
        loginAccountOption = option;
    }

    public LoginAccountOption getLoginAccountOption() {
        return loginAccountOption;
    }

    public void setBrandingColors(int headerColor, int buttonColor, int textColor) {
        brandingColor = buttonColor;
    }

    public int getBrandingColor() {
        return brandingColor;
    }

    public void setPresenceModuleDelegate(PresenceModuleDelegate delegate) {
        moduleDelegate = delegate;
    }

    public PresenceModuleDelegate getPresenceModuleDelegate() {
        return moduleDelegate;
    }

    /** Keeps the settings and answers the config listeners on the main thread: a consumer key is needed. */
    public void setConfig(final String consumerKey, String teamName, boolean useNewAccountManager, boolean quickLogin,
                          boolean autoLogin, HostEnvironment region) {
        config.edit().putString("consumer_key", consumerKey).putString("team_name", teamName)
                .putString("region", region.name()).apply();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<PresenceSdkConfigListener> listeners;
                synchronized (PresenceSDK.this) {
                    listeners = new ArrayList<>(configListeners);
                }
                for (PresenceSdkConfigListener listener : listeners) {
                    if (TextUtils.isEmpty(consumerKey)) {
                        listener.onPresenceSdkConfigFailed("No consumer key");
                    } else {
                        listener.onPresenceSdkConfigSuccessful();
                    }
                }
            }
        });
    }

    public String getTeamName() {
        return config.getString("team_name", "");
    }

    public boolean isLoggedIn() {
        return !TokenManager.getInstance(context).signedInBackends().isEmpty();
    }

    /** Shows the SDK in the activity's container: the sign-in form, or the member's tickets. */
    public void start(FragmentActivity activity, int containerId, PresenceInternalLoginListener listener) {
        this.activity = new WeakReference<>(activity);
        this.containerId = containerId;
        TmxLoginNotifier.getInstance().registerLoginListener(listener);
        showCurrentScreen();
    }

    /** Stand-in only: the orders of whoever signs in. */
    public synchronized void setStandInOrders(List<PresenceModuleDelegate.PresenceOrder> standInOrders) {
        orders.clear();
        orders.addAll(standInOrders);
    }

    public synchronized List<PresenceModuleDelegate.PresenceOrder> getOrders() {
        return new ArrayList<>(orders);
    }

    /** The order with the id, or null. */
    public synchronized PresenceModuleDelegate.PresenceOrder findOrder(String id, EventIdType type) {
        for (PresenceModuleDelegate.PresenceOrder order : orders) {
            if (id.equals(type == EventIdType.event ? order.getEventId() : order.getOrderId())) {
                return order;
            }
        }
        return null;
    }

    /** Opens the order of the event (or the order) once the member's tickets are shown. */
    public void jumpToOrderOrEvent(Context context, String id, EventIdType type) {
        jumpId = id;
        jumpType = type;
        if (activity.get() != null) {
            showCurrentScreen();
        }
    }

    /** Signs the back end in with the form's email and password and tells the login listeners. */
    public void signIn(TMLoginApi.BackendName backendName, String email, String password) {
        List<PresenceInternalLoginListener> listeners = TmxLoginNotifier.getInstance().listeners();
        if (TextUtils.isEmpty(email) || !email.contains("@") || TextUtils.isEmpty(password)) {
            for (PresenceInternalLoginListener listener : listeners) {
                listener.onLoginFailed(backendName, "An email and a password are needed");
            }
            return;
        }
        String token = backendName.name().toLowerCase() + "-" + UUID.randomUUID();
        TokenManager.getInstance(context).setAccessToken(backendName, token);
        UserInfoManager.MemberInfo member = UserInfoManager.getInstance(context)
                .signIn(email, configuredRegion() == HostEnvironment.UK);
        showCurrentScreen();
        for (PresenceInternalLoginListener listener : listeners) {
            listener.onLoginMethodUsed(backendName, TMLoginApi.LoginMethod.PASSWORD);
            listener.onLoginSuccessful(backendName, token);
            listener.onMemberUpdated(backendName, member);
            listener.onLoginAllCompleted();
        }
    }

    /** Signs every back end out and tells the login listeners. */
    public void logOut() {
        List<TMLoginApi.BackendName> signedIn = TokenManager.getInstance(context).signedInBackends();
        TokenManager.getInstance(context).clear();
        UserInfoManager.getInstance(context).clear();
        showCurrentScreen();
        for (PresenceInternalLoginListener listener : TmxLoginNotifier.getInstance().listeners()) {
            for (TMLoginApi.BackendName backendName : signedIn) {
                listener.onLogoutSuccessful(backendName);
            }
            listener.onLogoutAllSuccessful();
        }
    }

    private void showCurrentScreen() {
        FragmentActivity host = activity.get();
        if (host == null || host.isDestroyed()) {
            return;
        }
        Fragment screen;
        if (!isLoggedIn()) {
            screen = new PresenceLoginFragment();
        } else if (jumpId != null) {
            PresenceModuleDelegate.PresenceOrder order = findOrder(jumpId, jumpType);
            jumpId = null;
            screen = order == null ? new EventListFragment() : EventTicketsFragment.forOrder(order);
        } else {
            screen = new EventListFragment();
        }
        host.getSupportFragmentManager().beginTransaction().replace(containerId, screen).commitAllowingStateLoss();
    }

    /** Opens the order's tickets from the event list. */
    public void showOrder(PresenceModuleDelegate.PresenceOrder order) {
        jumpToOrderOrEvent(context, order.getOrderId(), EventIdType.order);
    }
}
