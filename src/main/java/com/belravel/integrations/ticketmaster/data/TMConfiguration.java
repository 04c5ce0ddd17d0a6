/*
 * Turns one config node into a read-only settings object: the constructor reads every attribute
 * and child once, and the getters just hand back what it stored. Colour and enum texts go through
 * helpers that swap bad input for a fallback, so one odd value doesn't stop the rest of the config
 * from loading. Each module child becomes a TMModule kept in a list built by the constructor.
 */
package com.belravel.integrations.ticketmaster.data;

import android.graphics.Color;
import android.text.TextUtils;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One ticketing config of the server's list: <config id="…" default="true|false"> with the team's
 * display name, host keys, branding colour, region, login button, flags and modules.
 */
public class TMConfiguration {
    public enum TMDeploymentRegion {
        US,
        UK
    }

    public enum TMLoginButton {
        CREATE_ACCOUNT,
        FORGOT_PASSWORD
    }

    /**
     * Keeps only the host key from the "android" attribute of the host_keys child.
     */
    public static class TMHostKeys {
        private final String androidHostKey;

        TMHostKeys(Node node) {
            androidHostKey = node.getAttributeWithName("android");
        }

        public String getAndroidHostKey() {
            return androidHostKey;
        }
    }

    private final String id;
    private final boolean isDefault;
    private final String teamDisplayName;
    private final TMHostKeys hostKeys;
    private final int brandingColorInt;
    private final TMDeploymentRegion deploymentRegion;
    private final TMLoginButton loginButton;
    private final boolean logInToSSO;
    private final boolean newAccountManager;
    private final boolean quickLogin;
    private final boolean autoLogin;
    private final List<TMModule> modules = new ArrayList<>();

    /** defaultBrandingColor stands in for a missing or unreadable branding_color. */
    public TMConfiguration(Node node, int defaultBrandingColor) {
        id = node.getAttributeWithName("id");
        isDefault = node.getBooleanAttributeWithName("default");
        teamDisplayName = node.getTextForChild("team_display_name");
        hostKeys = new TMHostKeys(node.getChildWithName("host_keys"));
        // With a default of D, a missing colour gives D, " #FF0000 " is trimmed and read as opaque
        // red, and "#12" throws inside Color.parseColor and also gives D.
        brandingColorInt = parseColor(node.getTextForChild("branding_color"), defaultBrandingColor);
        // An unknown region such as "eu" leaves the region null, while an unknown login button
        // falls back to FORGOT_PASSWORD.
        deploymentRegion = valueOf(TMDeploymentRegion.class, node.getTextForChild("deployment_region"), null);
        loginButton = valueOf(TMLoginButton.class, node.getTextForChild("login_button"), TMLoginButton.FORGOT_PASSWORD);
        logInToSSO = node.getBooleanChildWithName("login_to_sso");
        // As the login settings read it: only a word other than "true" turns it off.
        String newAM = node.getTextForChild("new_account_manager");
        // Missing or empty gives true; "TRUE" gives true, since parseBoolean ignores case; "yes"
        // gives false.
        newAccountManager = TextUtils.isEmpty(newAM) || Boolean.parseBoolean(newAM);
        quickLogin = node.getBooleanChildWithName("quick_login");
        autoLogin = node.getBooleanChildWithName("auto_login");
        for (Node module : node.getChildWithName("modules").getChildrenWithName("module")) {
            modules.add(new TMModule(module));
        }
    }

    /**
     * The text is trimmed before parsing, so stray spaces around a colour are accepted.
     */
    private static int parseColor(String color, int fallback) {
        try {
            return TextUtils.isEmpty(color) ? fallback : Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * Accepts names in any case and with spaces around them: " uk " becomes "UK" and matches UK.
     * Locale.ROOT keeps the upper-casing the same on every device language.
     */
    private static <E extends Enum<E>> E valueOf(Class<E> type, String name, E fallback) {
        try {
            return Enum.valueOf(type, name.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public String getId() {
        return id;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getTeamDisplayName() {
        return teamDisplayName;
    }

    public TMHostKeys getHostKeys() {
        return hostKeys;
    }

    public int getBrandingColorInt() {
        return brandingColorInt;
    }

    /** The region, or null when the config names none this app knows. */
    public TMDeploymentRegion getDeploymentRegion() {
        return deploymentRegion;
    }

    public TMLoginButton getLoginButton() {
        return loginButton;
    }

    public boolean isLogInToSSO() {
        return logInToSSO;
    }

    public boolean isNewAccountManager() {
        return newAccountManager;
    }

    public boolean isQuickLogin() {
        return quickLogin;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    /**
     * Returns the list that the constructor filled, not a copy.
     */
    public List<TMModule> getModules() {
        return modules;
    }
}
