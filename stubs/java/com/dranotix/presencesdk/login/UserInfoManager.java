// Stand-in for the ticketing SDK (com.dranotix.presencesdk): the signed-in member's details, kept
// in the SDK's preferences.
package com.dranotix.presencesdk.login;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

public class UserInfoManager {
    private final SharedPreferences prefs;

    private UserInfoManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("presence_sdk_member", Context.MODE_PRIVATE);
    }

    public static UserInfoManager getInstance(Context context) {
        return new UserInfoManager(context);
    }

    /** The signed-in member's id, or null when no one is signed in. */
    public String getMemberId() {
        return prefs.getString("id", null);
    }

    /** The member of the email: the id is the same for the same email, the names come from its local part. */
    public MemberInfo signIn(String email, boolean uk) {
        MemberInfo member = new MemberInfo(email, uk);
        prefs.edit().putString("id", member.getGlobalId()).apply();
        return member;
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    public static class Country {
        public final String mName;
        public final String mStandard;

        Country(String name, String standard) {
            mName = name;
            mStandard = standard;
        }
    }

    public static class MemberInfo {
        private final String email;
        private final String firstName;
        private final String lastName;
        private final String globalId;
        private final Country country;

        MemberInfo(String email, boolean uk) {
            this.email = email;
            String[] names = email.split("@")[0].split("\\.", 2);
            this.firstName = capitalized(names[0]);
            this.lastName = names.length > 1 ? capitalized(names[1]) : "";
            this.globalId = UUID.nameUUIDFromBytes(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8)).toString();
            this.country = uk ? new Country("United Kingdom", "GB") : new Country("United States", "US");
        }

        private static String capitalized(String name) {
            return name.isEmpty() ? name : name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
        }

        public String getEmail() {
            return email;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getGlobalId() {
            return globalId;
        }

        public String getPostCode() {
            return "";
        }

        public String getPreferredLanguage() {
            return Locale.getDefault().getLanguage();
        }

        public Country getArchticsCountry() {
            return country;
        }

        public Country getHostCountry() {
            return country;
        }

        /** A hash of the member id, which stands for the member in analytics. */
        public String getHmacId() {
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(globalId.getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        public boolean doNotSellFlag() {
            return false;
        }
    }
}
