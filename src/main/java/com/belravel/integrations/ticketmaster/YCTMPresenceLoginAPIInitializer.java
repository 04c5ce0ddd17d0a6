/*
 * Keeps one process-wide set of login settings, which callers build through the fluent Builder.
 * Callers chain Builder calls, each returning the same Builder, and then pass it to initialize.
 * Under a lock on the class object, initialize checks and replaces the static instance in one
 * step. It creates the instance on the first call and replaces it later only when the new
 * Builder's hostKey differs from the stored one. A repeat call with the same hostKey therefore
 * keeps the first Builder and ignores every other value in the new one.
 */
package com.belravel.integrations.ticketmaster;

import android.content.Context;
import android.text.TextUtils;

public class YCTMPresenceLoginAPIInitializer {
    //Setup parameters

    public Builder params;

    /**
     * Declared volatile so a thread reading instance outside the lock sees the object that
     * initialize fully built. It stays null until the first initialize call.
     */
    public static volatile YCTMPresenceLoginAPIInitializer instance;

    /**
     * When an instance already exists, _params is dereferenced to read its hostKey, so it must not
     * be null on those calls.
     */
    public static void initialize( Builder _params) {
        synchronized (YCTMPresenceLoginAPIInitializer.class) {
            if (instance == null) {
                instance = new YCTMPresenceLoginAPIInitializer(_params);
            }

            else if (!TextUtils.equals(instance.params.hostKey, _params.hostKey)) {
                // TextUtils.equals treats two nulls as equal. A stored null hostKey followed by
                // another null keeps the old instance, while null followed by "a" (or the reverse)
                // builds a new one.
                instance = new YCTMPresenceLoginAPIInitializer(_params);
            }
        }
    }

    /**
     * Because the constructor is private, initialize is the only way to create an instance. The
     * Builder reference itself is stored, so later calls on that same Builder change the settings
     * seen through instance.params.
     */
    private YCTMPresenceLoginAPIInitializer(Builder _params) {
        this.params = _params;
    }

    /**
     * Its fields are package-private and readable directly within this package. Only teamName,
     * hostKey and the account-manager flag have public getters.
     */
    public static class Builder {
        String teamName;
        String client;
        String secret;
        String uwd;
        String attraction;
        String venue;
        String apiKey;
        String redirect;
        String hostKey;
        Context context;
        String hostSecret;
        String loginButton;
        String expSubDomain;
        String expAppID;
        String expAppName;
        String expAppSource;
        String expAPIKey;
        String expSSOSigningKey;
        String expAPIVersion;
        /**
         * Defaults to true, so a Builder that never calls useNewAccountManager reports true from
         * shouldUseNewAccountManager.
         */
        boolean useNewAccountManager = true;

        public String getTeamName(){
            return teamName;
        }
        public String getHostKey(){return hostKey;}

        public boolean shouldUseNewAccountManager() {
            return useNewAccountManager == true;
        }

        /**
         * Each setter overwrites its field and returns this so calls can be chained. Setting the
         * same field twice keeps the last value.
         */
        public YCTMPresenceLoginAPIInitializer.Builder clientId(String client) {
            this.client = client;
            return this;
        }
        public YCTMPresenceLoginAPIInitializer.Builder clientSecret(String secret) {
            this.secret = secret;
            return this;
        }

        public YCTMPresenceLoginAPIInitializer.Builder uwd(String uwdUrl) {
            this.uwd = uwdUrl;
            return this;
        }
        public YCTMPresenceLoginAPIInitializer.Builder teamName(String teamName) {
            this.teamName = teamName;
            return this;
        }
        public YCTMPresenceLoginAPIInitializer.Builder attraction(String attraction) {
            this.attraction = attraction;
            return this;
        }
        public YCTMPresenceLoginAPIInitializer.Builder venue(String venue) {
            this.venue = venue;
            return this;
        }
        public YCTMPresenceLoginAPIInitializer.Builder apiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public YCTMPresenceLoginAPIInitializer.Builder redirect(String redirect) {
            this.redirect = redirect;
            return this;
        }
        public YCTMPresenceLoginAPIInitializer.Builder context(Context context) {
            this.context = context;
            return this;
        }
        public YCTMPresenceLoginAPIInitializer.Builder hostKey(String host) {
            this.hostKey = host;
            return this;
        }
        public YCTMPresenceLoginAPIInitializer.Builder hostSecret(String hostSecret) {
            this.hostSecret = hostSecret;
            return this;
        }
        public YCTMPresenceLoginAPIInitializer.Builder loginButton(String loginButton) {
            this.loginButton = loginButton;
            return this;
        }


        public Builder expSubDomain(String expSubDomain) {
            this.expSubDomain = expSubDomain;
            return this;
        }

        public Builder expAppID(String expAppID) {
            this.expAppID = expAppID;
            return this;
        }

        public Builder expAppName(String expAppName) {
            this.expAppName = expAppName;
            return this;
        }

        public Builder expAppSource(String expAppSource) {
            this.expAppSource = expAppSource;
            return this;
        }

        public Builder expAPIKey(String expAPIKey) {
            this.expAPIKey = expAPIKey;
            return this;
        }

        public Builder expSSOSigningKey(String expSSOSigningKey) {
            this.expSSOSigningKey = expSSOSigningKey;
            return this;
        }

        public Builder expAPIVersion(String expAPIVersion) {
            this.expAPIVersion = expAPIVersion;
            return this;
        }

        /**
         * Null or "" gives true. Otherwise Boolean.parseBoolean decides: "true" and "TRUE" give
         * true, while "false", "yes" and "1" all give false.
         */
        public Builder useNewAccountManager(String useNewAccountManager) {
            if (TextUtils.isEmpty(useNewAccountManager)) {
                this.useNewAccountManager = true;
            } else {
                this.useNewAccountManager =  Boolean.parseBoolean(useNewAccountManager);
            }

            return this;
        }
    }
}
