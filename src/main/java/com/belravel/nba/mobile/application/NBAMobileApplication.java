package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.os.Bundle;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

/**
 * Base of the app's application class. When the app starts it makes the app's link resolver the one
 * that the common code opens links with, runs the SDK set-up that unit tests leave out
 * (unitTestGatedInit), restores the sign-in and loads the SSO config off the main thread, and runs
 * the app's integrations (IntegrationInitializer) once the first activity exists.
 */
public class NBAMobileApplication extends BaseApplication {
    /** The unit-test gate: unit tests set it before the application starts, and unitTestGatedInit does not run. */
    public static boolean isUnitTest = false;

    /**
     * Only onActivityCreated reads and writes this, and Android calls it on the main thread, so a
     * plain boolean does.
     */
    private boolean integrationsInitialized;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set straight after the base onCreate, before any activity exists to open a link through
        // it.
        urlResolver = YCUrlResolver.get();
        if (!isUnitTest) {
            unitTestGatedInit();
        }

        // The SSO config waits for the server, so it loads off the main thread, before any SSO
        // screen can open.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BelravelAccountManager.loadConfig(NBAMobileApplication.this);
            }
        }, "SSO config").start();

        // Registered in onCreate, so it sees the creation of the very first activity.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The integrations need an activity: they run once, with the first one.
                if (!integrationsInitialized) {
                    // Set before init runs, so an activity created during init does not start it a
                    // second time.
                    integrationsInitialized = true;
                    new IntegrationInitializer().init(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Set-up of SDKs that unit tests leave out (isUnitTest); the app's application class fills it in. */
    protected void unitTestGatedInit() {
    }
}
