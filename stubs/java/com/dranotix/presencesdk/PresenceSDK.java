// Stand-in for the ticketing SDK (com.dranotix.presencesdk): a plain sign-in and tickets service.
// setConfig answers its config listeners; start shows a sign-in form in the app's container, and a
// sign-in hands a token and the member to the login listeners and fetches the member's orders from
// the tickets service's stand-in (presence_sdk_orders_url: a feed of orders by email, which the
// app's server stand-in serves); they are listed, and an order shows the modules that the app's
// module delegate gives for it. Its screens send the SDK's analytics broadcasts.
package com.dranotix.presencesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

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

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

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

    private static final String TAG = "PresenceSDK";
    private static PresenceSDK instance;

    private final Context context;
    private final SharedPreferences config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<PresenceSdkConfigListener> configListeners = new ArrayList<>();
    private final List<PresenceModuleDelegate.PresenceOrder> orders = new ArrayList<>();
    /** The member whose orders are held or on their way, and whether they are still on their way. */
    private String ordersEmail;
    private boolean loadingOrders;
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

    /** Opens the order of the event (or the order) when the member's tickets next show: at start, or once a sign-in's orders are in. */
    public void jumpToOrderOrEvent(Context context, String id, EventIdType type) {
        jumpId = id;
        jumpType = type;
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
        loadOrders(member.getEmail());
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
        synchronized (this) {
            orders.clear();
            ordersEmail = null;
            loadingOrders = false;
        }
        showCurrentScreen();
        for (PresenceInternalLoginListener listener : TmxLoginNotifier.getInstance().listeners()) {
            for (TMLoginApi.BackendName backendName : signedIn) {
                listener.onLogoutSuccessful(backendName);
            }
            listener.onLogoutAllSuccessful();
        }
    }

    /** Fetches the member's orders off the main thread; the member's tickets show once they are in. */
    private void loadOrders(final String email) {
        synchronized (this) {
            orders.clear();
            ordersEmail = email;
            loadingOrders = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PresenceModuleDelegate.PresenceOrder> loaded = fetchOrders(email);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (PresenceSDK.this) {
                            if (!email.equals(ordersEmail)) {
                                return;
                            }
                            orders.addAll(loaded);
                            loadingOrders = false;
                        }
                        showCurrentScreen();
                    }
                });
            }
        }, "presence-sdk-orders").start();
    }

    /** The email's orders in the tickets service's feed; none when it lists no such member or can't be read. */
    private List<PresenceModuleDelegate.PresenceOrder> fetchOrders(String email) {
        List<PresenceModuleDelegate.PresenceOrder> found = new ArrayList<>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.presence_sdk_orders_url)).openConnection();
            try (InputStream in = connection.getInputStream()) {
                NodeList members = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("member");
                for (int i = 0; i < members.getLength(); i++) {
                    Element member = (Element) members.item(i);
                    if (!member.getAttribute("email").equalsIgnoreCase(email)) {
                        continue;
                    }
                    NodeList memberOrders = member.getElementsByTagName("order");
                    for (int j = 0; j < memberOrders.getLength(); j++) {
                        Element order = (Element) memberOrders.item(j);
                        PresenceModuleDelegate.LatLng place = order.hasAttribute("latitude") && order.hasAttribute("longitude")
                                ? new PresenceModuleDelegate.LatLng(Double.valueOf(order.getAttribute("latitude")),
                                Double.valueOf(order.getAttribute("longitude"))) : null;
                        found.add(new PresenceModuleDelegate.PresenceOrder(order.getAttribute("id"),
                                order.getAttribute("event_id"), order.getAttribute("event_name"), place));
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException | ParserConfigurationException | SAXException | NumberFormatException e) {
            Log.w(TAG, "The member's orders could not be read: " + e);
        }
        return found;
    }

    private void showCurrentScreen() {
        FragmentActivity host = activity.get();
        if (host == null || host.isDestroyed()) {
            return;
        }
        Fragment screen;
        if (!isLoggedIn()) {
            screen = new PresenceLoginFragment();
        } else if (loadingOrders) {
            return;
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
        showCurrentScreen();
    }
}
