package com.belravel.nba.mobile.application;

/**
 * The unit tests' application: Robolectric takes a class named Test plus the manifest's application,
 * in its package, in place of it. It sets the unit-test gate and leaves the app's start (its server
 * loads, the integrations with the first activity) to the tests that call start(), so that no other
 * test meets requests or configs that it did not make.
 */
public class TestCelticsApplication extends CelticsApplication {
    /**
     * Set by start(); until then onboarding is never reported as needed.
     */
    private boolean started;

    public TestCelticsApplication() {
        // Set in the constructor, before Robolectric calls onCreate.
        isUnitTest = true;
    }

    /**
     * Left empty, so the app stays idle until a test calls start().
     */
    @Override
    public void onCreate() {
    }

    /** The app's start: CelticsApplication.onCreate. */
    public void start() {
        // Set before super.onCreate(), so checks made during the start already count as started.
        started = true;
        super.onCreate();
    }

    /** Until the app has started, its integrations have loaded no onboarding config of its own. */
    @Override
    public boolean onboardingNeedsShown() {
        return started && super.onboardingNeedsShown();
    }
}
