/*
 * Turns a parsed SSO configuration tree (a Node with Config, Accounts, Features, Promos, Workflows
 * and Metadata children) into serializable maps and lists that the app reads after parsing. The
 * SSOConfigData constructor walks each section in turn and hands every child element to a nested
 * class (AuthAccount, SSOFeature, PromoConfig, Workflow), which parses its own subtree. Workflow
 * in turn builds WorkflowStepConfig objects, which build WorkflowButton and FormField objects. The
 * two enums convert XML key strings to enum values and back, and those strings become the map
 * keys. Apple-type accounts and Apple-type promo buttons are dropped while parsing.
 */
package com.belravel.nba.mobile.accounts.data;

import android.text.TextUtils;

import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Tokenizer;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.rewards.TermsDialogConfigData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class converts the XML SSO Config into an object accessible by the client.
 * The enums below represent enumerations of features and workflows,
 * and are used as keys for the corresponding hashmaps.  The sub-classes are
 * just helper objects returned as entries in the hashmaps.  The KEY_ constants
 * are used to identify items in the XML itself, such as feature keys and workflow keys.
 *
 * Usage:  The features map should be used to find the feature the user is
 * tapping on, then the required and optional login types are returned with the
 * feature.
 */
public class SSOConfigData implements Serializable
{

    //Workflow types
    public static final String KEY_WORKFLOW_TYPE_ONESPORT = "ONESPORT";
    /**
     * Workflow keys, matched against the upper-cased WorkflowType attribute in
     * WorkflowType.fromString and returned by WorkflowType.toString as map keys.
     */
    public static final String KEY_WORKFLOW_TYPE_TM = "TICKETMASTER";
    public static final String KEY_WORKFLOW_TYPE_YC_LOGIN = "BELRAVEL_LOGIN";
    public static final String KEY_WORKFLOW_TYPE_YC_REGISTER = "BELRAVEL_REGISTER";
    public static final String KEY_WORKFLOW_TYPE_FB = "FACEBOOK";
    public static final String KEY_WORKFLOW_TYPE_FF_LOGIN = "500_FRIENDS_LOGIN";
    public static final String KEY_WORKFLOW_TYPE_FF_REGISTER = "500_FRIENDS_REGISTER";
    public static final String KEY_WORKFLOW_TYPE_VERITIX = "VERITIX";
    public static final String KEY_WORKFLOW_TYPE_VERITIX2 = "VERITIX2";
    public static final String KEY_WORKFLOW_TYPE_TWITTER = "TWITTER";
    public static final String KEY_WORKFLOW_TYPE_YC_URL = "YC_URL";
    public static final String KEY_WORKFLOW_TYPE_CLEENG = "CLEENG";
    public static final String KEY_WORKFLOW_TYPE_INVISION = "INVISION";
    public static final String KEY_WORKFLOW_TYPE_SPORTSGROUND_LOGIN = "SPORTSGROUND_LOGIN";
    public static final String KEY_WORKFLOW_TYPE_SPORTSGROUND_REGISTER = "SPORTSGROUND_REGISTER";
    public static final String KEY_WORKFLOW_TYPE_TICKETMASTER_REGISTER = "TICKETMASTER_REGISTER";

    //Feature types
    public static final String KEY_SETTINGS_FEATURE_CONFIG = "SETTINGS";
    /**
     * Feature keys, compared case-insensitively in SSOFeatureType.fromString and returned by
     * SSOFeatureType.toString as canonical map keys.
     */
    public static final String KEY_PROMOTIONS_WEB_FEATURE_CONFIG = "PROMOTIONS_WEB";
    public static final String KEY_EXPERIENCE_FEATURE_CONFIG = "EXPERIENCE";
    public static final String KEY_REFRESH_FEATURE_CONFIG = "REFRESH_TICKET";
    public static final String KEY_IN_STADIUM_FEATURE_CONFIG = "IN_STADIUM";
    public static final String KEY_LOYALTY_FEATURE_CONFIG = "LOYALTY";
    public static final String KEY_TM_MGR_FEATURE_CONFIG = "TM_MGR";
    public static final String KEY_STH_HUB_FEATURE_CONFIG = "STH_HUB";
    public static final String KEY_HUB_2 = "STH_HUB_2";
    public static final String KEY_APPETIZE_FEATURE_CONFIG = "APPETIZE";
    public static final String KEY_VERITIX_FEATURE_CONFIG = "VERITIX";
    public static final String KEY_PICKS_GAME_FEATURE_CONFIG = "PICKS_GAME";
    public static final String KEY_FF_LOYALTY_FEATURE_CONFIG = "500_FRIENDS";
    public static final String KEY_FEED_FM = "FEED_FM";
    public static final String KEY_GATED_OOYALA_VIDEO = "GATED_OOYALA_VIDEO";
    public static final String KEY_AR_FEATURE_CONFIG = "AR_FEATURE";
    public static final String KEY_TOP_CATEGORY_CARD_CONFIG = "TOP_CATEGORY";
    public static final String KEY_STH_CARD_FEATURE_CONFIG = "STH_CARD";
    /**
     * Holds the same string as KEY_GATED_OOYALA_VIDEO, so both constants refer to one XML key.
     */
    public static final String KEY_PICKS_GATED_OOYALA_CONFIG = "GATED_OOYALA_VIDEO";
    public static final String KEY_FORTRESS_GB_FEATURE_CONFIG = "FORTRESS_GB";

    //Field keys
    public static final String KEY_FORM_FIELD_FIRST_HINT = "first";
    public static final String KEY_FORM_FIELD_LAST_HINT = "last";
    public static final String KEY_FORM_FIELD_PASSWORD_HINT = "password";
    public static final String KEY_FORM_FIELD_ACCOUNT_HINT = "account";

    //Step keys
    public static final String KEY_STEP_REGISTER = "register";
    public static final String KEY_STEP_LOGIN = "login";
    public static final String KEY_PASSWORD_STEP = "password";
    /**
     * Button key that WorkflowStepConfig looks for to set hideForgotButton from that button's
     * Hidden attribute.
     */
    public static final String KEY_STEP_FORGOT = "forgot";
    public static final String KEY_PIN_STEP = "pin";


    private static final long serialVersionUID = -8619156253019818293L;
    /**
     * Feature identifiers parsed from the Key attribute of Feature and Promo elements. UNKNOWN is
     * the fallback for null or unrecognized keys.
     */
    public static enum SSOFeatureType
    {
        EXPERIENCE,
        APPETIZE,
        SETTINGS,
        LOYALTY,
        FF_LOYALTY,
        STH_HUB,
        TM_MGR,
        PROMOTIONS_WEB,
        PICKS_GAME,
        REFRESH_TICKET,
        GATED_OOYALA,
        GATED_OOYALA_VIDEO,
        FORTRESS_GB,
        STH_CARD,
        AR_FEATURE,
        IN_SADIUM,
        STH_HUB_2,
        FEED_FM,
        STM_HUB,
        FAN_COMPASS,
        MY_FEED,
        HIGHLIGHTS,
        AUCTION,
        DCS_WEB,
        TOP_CATEGORY,
        UNKNOWN;

        /**
         * Upper-cases the input and tests it against each known key in turn, so "sth_hub" and
         * "STH_HUB" both give STH_HUB. The first matching branch wins. Keys with no constant
         * (STM_HUB, FAN_COMPASS, MY_FEED, HIGHLIGHTS, DCS_WEB, AUCTION) are matched against the
         * enum name. Null or any other string gives UNKNOWN.
         */
        public static SSOFeatureType fromString(String s)
        {
            if(s == null)
                return UNKNOWN;

            if (s.toUpperCase().equals(KEY_EXPERIENCE_FEATURE_CONFIG.toUpperCase()))
                return EXPERIENCE;
            else if (s.toUpperCase().equals(KEY_STH_HUB_FEATURE_CONFIG.toUpperCase()))
                return STH_HUB;
            else if (s.toUpperCase().equals(KEY_TM_MGR_FEATURE_CONFIG.toUpperCase()))
                return TM_MGR;
            else if(s.toUpperCase().equals(KEY_APPETIZE_FEATURE_CONFIG.toUpperCase()))
                return APPETIZE;
            else if (s.toUpperCase().equals(KEY_SETTINGS_FEATURE_CONFIG.toUpperCase()))
                return SETTINGS;
            else if (s.toUpperCase().equals(KEY_PROMOTIONS_WEB_FEATURE_CONFIG.toUpperCase()))
                return PROMOTIONS_WEB;
            else if (s.toUpperCase().equals(KEY_LOYALTY_FEATURE_CONFIG.toUpperCase()))
                return LOYALTY;
            else if (s.toUpperCase().equals(KEY_FF_LOYALTY_FEATURE_CONFIG.toUpperCase()))
                return FF_LOYALTY;
            else if (s.toUpperCase().equals(KEY_REFRESH_FEATURE_CONFIG.toUpperCase()))
                return REFRESH_TICKET;
            else if(s.toUpperCase().equals(KEY_PICKS_GAME_FEATURE_CONFIG.toUpperCase()))
                return PICKS_GAME;
            else if(s.toUpperCase().equals(KEY_PICKS_GATED_OOYALA_CONFIG.toUpperCase()))
                return GATED_OOYALA;
            else if (s.toUpperCase().equals(KEY_GATED_OOYALA_VIDEO.toUpperCase()))
                return GATED_OOYALA_VIDEO;
            else if (s.toUpperCase().equals(KEY_FORTRESS_GB_FEATURE_CONFIG.toUpperCase()))
                return FORTRESS_GB;
            else if (s.toUpperCase().equals(KEY_STH_CARD_FEATURE_CONFIG.toUpperCase()))
                return STH_CARD;
            else if(s.toUpperCase().equals(KEY_AR_FEATURE_CONFIG.toUpperCase()))
                return AR_FEATURE;
            else if (s.toUpperCase().equals(KEY_TOP_CATEGORY_CARD_CONFIG.toUpperCase()))
                return TOP_CATEGORY;
            else if (s.toUpperCase().equals(STM_HUB.name().toUpperCase()))
                return STM_HUB;
            else if (s.toUpperCase().equals(KEY_IN_STADIUM_FEATURE_CONFIG.toUpperCase()))
                return SSOFeatureType.IN_SADIUM;
            else if (s.toUpperCase().equals(KEY_HUB_2.toUpperCase()))
                return SSOFeatureType.STH_HUB_2;
            else if (s.toUpperCase().equals(KEY_FEED_FM.toUpperCase()))
                return SSOFeatureType.FEED_FM;
            else if(s.toUpperCase().equals(FAN_COMPASS.name()))
                return FAN_COMPASS;
            else if(s.toUpperCase().equals(MY_FEED.name()))
                return MY_FEED;
            else if(s.toUpperCase().equals(HIGHLIGHTS.name()))
                return HIGHLIGHTS;
            else if (s.toUpperCase().equals(DCS_WEB.name()))
                return SSOFeatureType.DCS_WEB;
            else if(s.toUpperCase().equals(AUCTION.name()))
                return AUCTION;
            else
                return UNKNOWN;
        }

        /**
         * Gives the canonical key string used as the promos map key. Null and UNKNOWN both give
         * "UNKNOWN". GATED_OOYALA and GATED_OOYALA_VIDEO both give "GATED_OOYALA_VIDEO", so promos
         * of these two types share one map entry.
         */
        public static String toString(SSOFeatureType f)
        {
            if (f == null || f == UNKNOWN)
                return UNKNOWN.name();

            switch(f)
            {
                case EXPERIENCE:
                    return KEY_EXPERIENCE_FEATURE_CONFIG;
                case APPETIZE:
                    return KEY_APPETIZE_FEATURE_CONFIG;
                case STH_HUB:
                    return KEY_STH_HUB_FEATURE_CONFIG;
                case TM_MGR:
                    return KEY_TM_MGR_FEATURE_CONFIG;
                case SETTINGS:
                    return KEY_SETTINGS_FEATURE_CONFIG;
                case PROMOTIONS_WEB:
                    return KEY_PROMOTIONS_WEB_FEATURE_CONFIG;
                case LOYALTY:
                    return KEY_LOYALTY_FEATURE_CONFIG;
                case FF_LOYALTY:
                    return KEY_FF_LOYALTY_FEATURE_CONFIG;
                case REFRESH_TICKET:
                    return KEY_REFRESH_FEATURE_CONFIG;
                case PICKS_GAME:
                    return KEY_PICKS_GAME_FEATURE_CONFIG;
                case GATED_OOYALA_VIDEO:
                case GATED_OOYALA:
                    return KEY_GATED_OOYALA_VIDEO;
                case FORTRESS_GB:
                    return KEY_FORTRESS_GB_FEATURE_CONFIG;
                case STH_CARD:
                    return KEY_STH_CARD_FEATURE_CONFIG;
                case AR_FEATURE:
                    return KEY_AR_FEATURE_CONFIG;
                // STM_HUB and the later name-based constants have no KEY_ constant and return
                // their own enum name.
                case STM_HUB:
                    return STM_HUB.name();
                case STH_HUB_2:
                    return KEY_HUB_2;
                case FEED_FM:
                    return KEY_FEED_FM;
                case IN_SADIUM:
                    return KEY_IN_STADIUM_FEATURE_CONFIG;
                case FAN_COMPASS:
                    return FAN_COMPASS.name();
                case MY_FEED:
                    return MY_FEED.name();
                case HIGHLIGHTS:
                    return HIGHLIGHTS.name();
                case AUCTION:
                    return AUCTION.name();
                case DCS_WEB:
                    return DCS_WEB.name();
                case TOP_CATEGORY:
                    return KEY_TOP_CATEGORY_CARD_CONFIG;
                default:
                    return UNKNOWN.name();
            }
        }
    }

    /**
     * Login and registration flows named by the WorkflowType attribute of Workflow and Button
     * elements. UNKNOWN is the fallback for unrecognized or null input.
     */
    public static enum WorkflowType
    {
        TICKETMASTER_PRESENCE, BELRAVEL_LOGIN, BELRAVEL_REGISTER, TICKETMASTER,
        TICKETMASTER_REGISTER, FACEBOOK, FF_LOGIN, FF_REGISTER, ONESPORT, CLEENG,
        VERITIX, INVISION, VERITIX2, UNKNOWN, ANONYMOUS, YC_URL, JANRAIN_LOGIN,
        JANRAIN_REGISTER, SPORTSGROUND_LOGIN, SPORTSGROUND_REGISTER, GIGYA;

        /**
         * Switches on the upper-cased input, so the match ignores case because every case label is
         * upper-case. For example "facebook" becomes "FACEBOOK" and returns FACEBOOK. No case
         * returns TICKETMASTER_PRESENCE, so this method never produces that value.
         */
        public static WorkflowType fromString(String s)
        {
            if(s == null)
                return UNKNOWN;

            switch (s.toUpperCase())
            {
                case KEY_WORKFLOW_TYPE_YC_LOGIN:
                    return BELRAVEL_LOGIN;
                case KEY_WORKFLOW_TYPE_YC_REGISTER:
                    return BELRAVEL_REGISTER;
                case KEY_WORKFLOW_TYPE_TM:
                    return TICKETMASTER;
                case KEY_WORKFLOW_TYPE_TICKETMASTER_REGISTER:
                    return TICKETMASTER_REGISTER;
                case KEY_WORKFLOW_TYPE_ONESPORT:
                    return ONESPORT;
                case KEY_WORKFLOW_TYPE_CLEENG:
                    return CLEENG;
                case KEY_WORKFLOW_TYPE_FB:
                    return FACEBOOK;
                case KEY_WORKFLOW_TYPE_FF_LOGIN:
                    return FF_LOGIN;
                case KEY_WORKFLOW_TYPE_FF_REGISTER:
                    return FF_REGISTER;
                case KEY_WORKFLOW_TYPE_VERITIX:
                    return VERITIX;
                case KEY_WORKFLOW_TYPE_INVISION:
                    return INVISION;
                case KEY_WORKFLOW_TYPE_VERITIX2:
                    return VERITIX2;
                case KEY_WORKFLOW_TYPE_YC_URL:
                    return YC_URL;
                case "ANONYMOUS":
                    return ANONYMOUS;
                case "JANRAIN_LOGIN":
                    return JANRAIN_LOGIN;
                case "JANRAIN_REGISTER":
                    return JANRAIN_REGISTER;
                case "GIGYA":
                    return GIGYA;
                case KEY_WORKFLOW_TYPE_SPORTSGROUND_LOGIN:
                    return SPORTSGROUND_LOGIN;
                case KEY_WORKFLOW_TYPE_SPORTSGROUND_REGISTER:
                    return SPORTSGROUND_REGISTER;
                default:
                    return UNKNOWN;
            }
        }

        /**
         * Produces the key under which the constructor stores each Workflow.
         * TICKETMASTER_PRESENCE, YC_URL and UNKNOWN all fall to the default "UNKNOWN", so those
         * workflows share one map key. A null argument throws NullPointerException, because Java
         * cannot switch on a null enum.
         */
        public static String toString(WorkflowType t)
        {
            switch (t)
            {
                case JANRAIN_LOGIN:
                    return "JANRAIN_LOGIN";
                case JANRAIN_REGISTER:
                    return "JANRAIN_REGISTER";
                case GIGYA:
                    return "GIGYA";
                case SPORTSGROUND_LOGIN:
                    return KEY_WORKFLOW_TYPE_SPORTSGROUND_LOGIN;
                case SPORTSGROUND_REGISTER:
                    return KEY_WORKFLOW_TYPE_SPORTSGROUND_REGISTER;
                case BELRAVEL_LOGIN:
                    return KEY_WORKFLOW_TYPE_YC_LOGIN;
                case BELRAVEL_REGISTER:
                    return KEY_WORKFLOW_TYPE_YC_REGISTER;
                case TICKETMASTER:
                    return KEY_WORKFLOW_TYPE_TM;
                case TICKETMASTER_REGISTER:
                    return KEY_WORKFLOW_TYPE_TICKETMASTER_REGISTER;
                case FACEBOOK:
                    return KEY_WORKFLOW_TYPE_FB;
                case FF_LOGIN:
                    return KEY_WORKFLOW_TYPE_FF_LOGIN;
                case FF_REGISTER:
                    return KEY_WORKFLOW_TYPE_FF_REGISTER;
                case ONESPORT:
                    return KEY_WORKFLOW_TYPE_ONESPORT;
                case CLEENG:
                    return KEY_WORKFLOW_TYPE_CLEENG;
                case VERITIX:
                    return KEY_WORKFLOW_TYPE_VERITIX;
                case VERITIX2:
                    return KEY_WORKFLOW_TYPE_VERITIX2;
                case ANONYMOUS:
                    return "ANONYMOUS";
                case INVISION:
                    return KEY_WORKFLOW_TYPE_INVISION;
                default:
                    return UNKNOWN.name();
            }
        }
    }


    /**
     * Set only when the Config element has an SSOv2Disabled child, as the inverse of that flag.
     * Otherwise it keeps the Java default false.
     */
    public boolean v2Enabled;

    /**
     * Both segmentation flags stay false unless Metadata contains a Segmentation element.
     */
    public boolean segmentationTokenEnabled = false;
    public boolean useSegmentationTokenWhenLoggedOut = false;

    /**
     * Keyed by the raw Key attribute of each Feature element, with no case normalization. A later
     * Feature with the same Key replaces the earlier one.
     */
    public HashMap<String,SSOFeature> features;
    /**
     * Holds the parsed Account elements in document order, with APPLE-type accounts left out.
     */
    public ArrayList<AuthAccount> accounts;
    /**
     * Keyed by SSOFeatureType.toString of the promo type, or by the promo's raw Key when that type
     * is UNKNOWN.
     */
    public HashMap<String,PromoConfig> promos;
    /**
     * Keyed by WorkflowType.toString of each workflow type. Workflows whose types map to the same
     * string overwrite one another, and the last one parsed wins.
     */
    public HashMap<String,Workflow> workflows;

    /**
     * Parses each top-level section of the tree in a fixed order: Config, Accounts, Features,
     * Promos, Workflows, then Metadata. The four collections are created first so they exist
     * before any section adds to them.
     */
    public SSOConfigData(Node tree)
    {
        features = new HashMap<String, SSOFeature>();
        accounts = new ArrayList<AuthAccount>();
        promos = new HashMap<String, PromoConfig>();
        workflows = new HashMap<String, Workflow>();

        Node c = tree.getChildWithName("Config");
        // SSOv2Disabled is inverted here, so a value of true means v2Enabled is false.
        if(c.hasChildWithName("SSOv2Disabled")){
            this.v2Enabled = !c.getBooleanChildWithName("SSOv2Disabled");
        }

        Node an = tree.getChildWithName("Accounts");
        ArrayList<Node> acs = an.getChildrenWithName("Account");
        for(Node t : acs)
        {
            // Accounts whose Type resolves to AuthenticationType.APPLE are not stored. As a
            // result, getAuthAccount never finds them and returns a placeholder instead.
            if(!new AuthAccount(t).type.equals(AuthenticationType.APPLE)) {
                accounts.add(new AuthAccount(t));
            }
        }

        Node fn = tree.getChildWithName("Features");
        // This local list shadows the features field, which is why the put below goes through
        // this.features.
        ArrayList<Node> features = fn.getChildrenWithName("Feature");
        for(Node f : features)
        {
            SSOFeature feature = new SSOFeature(f);
            this.features.put(feature.typeString, feature);
        }

        Node pn = tree.getChildWithName("Promos");
        ArrayList<Node> promos = pn.getChildrenWithName("Promo");
        for(Node promo : promos)
        {
            PromoConfig pc = new PromoConfig(promo);
            DLog.v("SSO","Found promo config in file: " + pc.type);
            // Example: a Promo with Key="sth_hub" resolves to STH_HUB and is stored under
            // "STH_HUB". A Promo with an unrecognized Key keeps that Key as its map key, so
            // unknown promos do not all collapse onto "UNKNOWN".
            String key = SSOFeatureType.toString(pc.type);
            if(pc.type == SSOFeatureType.UNKNOWN)
                this.promos.put(pc.key, pc);
            else
                this.promos.put(key, pc);
        }

        Node wn = tree.getChildWithName("Workflows");
        ArrayList<Node> wfs = wn.getChildrenWithName("Workflow");
        for(Node w : wfs)
        {
            Workflow flow = new Workflow(w);
            // WorkflowType.toString cannot get null here, because fromString never returns null.
            this.workflows.put(WorkflowType.toString(flow.type), flow);
        }

        // segmentation token settings
        Node metadata = tree.getChildWithName("Metadata");
        // Without a Segmentation child, the segmentation flags keep their false defaults.
        if (metadata.hasChildWithName("Segmentation")) {
            Node segmToken = metadata.getChildWithName("Segmentation");
            this.segmentationTokenEnabled = segmToken.getBooleanChildWithName("Enabled");
            this.useSegmentationTokenWhenLoggedOut = segmToken.getBooleanChildWithName("EnabledLoggedOut");
        }
    }

    /**
     * Returns the first stored account whose type equals the argument, compared by identity as
     * enum values are.
     */
    public AuthAccount getAuthAccount(AuthenticationType type)
    {
        for(AuthAccount a : this.accounts)
        {
            if(a.type == type)
                return a;
        }

        // When nothing matches, this builds an AuthAccount from an empty Node rather than
        // returning null. Each call builds a new object, and that object is not added to accounts.
        return new AuthAccount(new Node());
    }

    /**
     * Counts the stored workflows whose SkipLinkAccountsScreen attribute is false. Because
     * workflows are keyed by type string, workflows that share a key count only once. An empty map
     * gives 0.
     */
    public int getNumberOfWorflowsWithLinkAccountsEnabled()
    {
        int numberOfWorkflows = 0;
        for(Workflow w : this.workflows.values())
        {
            if (!w.skipLinkAccountsScreen)
                numberOfWorkflows++;
        }

        return numberOfWorkflows;
    }


    /**
     * A login or registration button inside a promo's Buttons element. Every field is read from
     * one XML attribute.
     */
    public static class AuthButton implements Serializable
    {
        private static final long serialVersionUID = -8519290566554415320L;
        public String typeString;
        public WorkflowType type;
        public String label;
        public String buttonHeading;
        public String ycurl;
        public String buttonStyle;
        public String buttonType;
        public String borderColor;
        public String buttonColor;
        public String backgroundColor;
        public String logoUrl;
        public String textColor;
        public AuthButton(Node button)
        {
            // The type is the enum form of WorkflowType, and typeString keeps the raw attribute
            // text. Unrecognized text gives UNKNOWN in type but is still kept in typeString.
            this.type = WorkflowType.fromString(button.getAttributeWithName("WorkflowType"));
            this.typeString = button.getAttributeWithName("WorkflowType");
            this.label = button.getAttributeWithName("Title");
            this.buttonHeading = button.getAttributeWithName("Heading");
            this.ycurl = button.getAttributeWithName("YCUrl");
            this.buttonStyle = button.getAttributeWithName("Style");
            this.buttonType = button.getAttributeWithName("Type");
            this.borderColor = button.getAttributeWithName("BorderColor");
            this.backgroundColor = button.getAttributeWithName("BackgroundColor");
            this.logoUrl = button.getAttributeWithName("ButtonLogoUrl");
            this.textColor = button.getAttributeWithName("TextColor");
            this.buttonColor = button.getAttributeWithName("Color");
        }
    }

    /**
     * An external account type, with the text shown when linking or unlinking it.
     */
    public static class AuthAccount implements Serializable
    {
        private static final long serialVersionUID = 4658087261674947857L;
        public String title = "";
        public String description = "";
        public String buttonLabel = "";
        public String unlinkDialogTitle;
        public String unlinkDialogMessage;
        public AuthenticationType type;
        public ArrayList<String> permissions;

        /**
         * Sets only the type. The text fields stay as empty strings, while unlinkDialogTitle,
         * unlinkDialogMessage and permissions stay null. SSOFeature uses this constructor for its
         * login lists.
         */
        public AuthAccount(AuthenticationType type)
        {
            this.type = type;
        }

        /**
         * Reads the type and the display text from child elements of an Account node.
         * getAuthAccount also calls this with an empty Node to build its placeholder.
         */
        public AuthAccount(Node account)
        {
            this.type = AuthenticationType.fromString(account.getTextForChild("Type"));
            this.title = account.getTextForChild("Title");
            this.description = account.getTextForChild("Description");
            this.buttonLabel = account.getTextForChild("ButtonTitle");
            this.unlinkDialogTitle = account.getTextForChild("UnlinkAlertTitle");
            this.unlinkDialogMessage = account.getTextForChild("UnlinkAlertMessage");
            // An empty Permissions text gives an empty list. Otherwise the text goes to Tokenizer
            // with a comma delimiter, for example "email,profile".
            String permissionsString = account.getTextForChild("Permissions");
            if(permissionsString.length() > 0)
                this.permissions = Tokenizer.tokenizeString(permissionsString,",");
            else
                this.permissions = new ArrayList<>();
        }
    }

    /**
     * A text input on a workflow step. The Description attribute fills label, and Key identifies
     * the field in WorkflowStepConfig.fields.
     */
    public static class FormField implements Serializable
    {
        private static final long serialVersionUID = -142349466580011050L;
        public String key, hint, label;
        public FormField(Node field)
        {
            this.key = field.getAttributeWithName("Key");
            this.label = field.getAttributeWithName("Description");
            this.hint = field.getAttributeWithName("Hint");
        }
    }

    /**
     * One login or registration flow, with its per-step screen settings keyed by the step name.
     */
    public static class Workflow implements Serializable
    {
        private static final long serialVersionUID = 1297336280602306375L;
        public WorkflowType type;
        public TermsDialogConfigData termsData;
        public String flowYcUrl;
        public String featureKey;
        /**
         * Keyed by each Configuration element's Key attribute, which matches step keys such as
         * "login" or "register". A repeated Key keeps the last one.
         */
        private HashMap<String, WorkflowStepConfig> stepConfigs;
        public boolean disableYCCredentials;
        public boolean skipLinkAccountsScreen;
        public String url;

        public Workflow(Node workflowNode)
        {
            this.type = WorkflowType.fromString(workflowNode.getAttributeWithName("WorkflowType"));
            this.flowYcUrl = workflowNode.getTextForChild("FlowYCURL");
            this.featureKey = workflowNode.getAttributeWithName("Feature");
            this.disableYCCredentials = workflowNode.getBooleanAttributeWithName("DisableBelraVelCredentials");
            this.skipLinkAccountsScreen = workflowNode.getBooleanAttributeWithName("SkipLinkAccountsScreen");

            // Each step config gets this Workflow as its parent, so a step can reach the
            // flow-level settings.
            this.stepConfigs = new HashMap<String, WorkflowStepConfig>();
            Node configurations = workflowNode.getChildWithName("Configurations");
            ArrayList<Node> c = configurations.getChildrenWithName("Configuration");
            for(Node config : c)
            {
                WorkflowStepConfig stepConfig = new WorkflowStepConfig(config, this);
                this.stepConfigs.put(config.getAttributeWithName("Key"), stepConfig);
            }

            // termsData stays null when there is no AccountDisclaimer child.
            if(workflowNode.hasChildWithName("AccountDisclaimer")){
                termsData = new TermsDialogConfigData(workflowNode.getChildWithName("AccountDisclaimer"));
            }
        }

        /**
         * Never returns null. An unknown step name gives a fresh step built from an empty Node,
         * which is not stored, so two calls for a missing step return different objects.
         */
        public WorkflowStepConfig getStepConfig(String step)
        {
            return this.stepConfigs.containsKey(step) ? this.stepConfigs.get(step) : new WorkflowStepConfig(new Node(), this);
        }
    }

    /**
     * Screen content for a feature's promo page, with the sign-in buttons offered there.
     */
    public static class PromoConfig implements Serializable
    {
        private static final long serialVersionUID = 4757915987890015583L;
        public SSOFeatureType type;
        /**
         * The raw Key attribute, used by the constructor as the promos map key when type is
         * UNKNOWN.
         */
        String key;
        public String title;
        public String description;
        public String pageTitle;
        public String imageUrl;
        public String mobileBackgroundUrl;
        public String tabletBackgroundUrl;
        public ArrayList<AuthButton> buttons;

        public PromoConfig(Node promoNode)
        {
            // The same Key attribute feeds both type and key, so an unrecognized key is still kept
            // as text.
            this.type = SSOFeatureType.fromString(promoNode.getAttributeWithName("Key"));
            this.key = promoNode.getAttributeWithName("Key");
            this.title = promoNode.getTextForChild("Title");
            this.description = promoNode.getTextForChild("Description");
            this.pageTitle = promoNode.getTextForChild("PageTitle");
            this.imageUrl = promoNode.getTextForChild("ImageUrl");

            // Each device-specific background falls back to the shared BackgroundImageUrl child
            // when its own child is missing.
            if (promoNode.hasChildWithName("BackgroundImageUrlMobile")) {
                this.mobileBackgroundUrl = promoNode.getTextForChild("BackgroundImageUrlMobile");
            } else {
                this.mobileBackgroundUrl = promoNode.getTextForChild("BackgroundImageUrl");
            }

            if (promoNode.hasChildWithName("BackgroundImageUrlTablet")) {
                this.tabletBackgroundUrl = promoNode.getTextForChild("BackgroundImageUrlTablet");
            } else {
                this.tabletBackgroundUrl = promoNode.getTextForChild("BackgroundImageUrl");
            }

            this.buttons = new ArrayList<AuthButton>();
            Node buttonsNode = promoNode.getChildWithName("Buttons");
            ArrayList<Node> b = buttonsNode.getChildrenWithName("Button");
            for(Node button : b)
            {
                AuthButton newButton = new AuthButton(button);
                // The condition reduces to "Type is empty or not equal to apple, ignoring case". A
                // button with Type="Apple" is dropped, while a button with no Type attribute is
                // kept.
                if (TextUtils.isEmpty(newButton.buttonType) ||
                        !TextUtils.isEmpty(newButton.buttonType) &&
                        !newButton.buttonType.equalsIgnoreCase("apple"))
                {
                    this.buttons.add(new AuthButton(button));
                }
            }
        }
    }

    /**
     * A feature gated behind login, listing the account types it accepts or requires.
     */
    public static class SSOFeature implements Serializable
    {
        private static final long serialVersionUID = -1876760232327803611L;
        public String typeString;
        public SSOFeatureType type;
        public ArrayList<AuthAccount> optionalAccounts;
        public ArrayList<AuthAccount> requiredAccounts;
        public String ooyalaTokenPath;

        /**
         * Reads the Key attribute both as raw text and as an enum, then fills both login lists
         * from Login children. Each entry is built from the element text through the type-only
         * AuthAccount constructor.
         */
        public SSOFeature(Node n)
        {
            this.typeString = n.getAttributeWithName("Key");
            this.type = SSOFeatureType.fromString(this.typeString);

            //Load all optional
            this.optionalAccounts = new ArrayList<AuthAccount>();
            this.requiredAccounts = new ArrayList<AuthAccount>();
            Node optionalLogins = n.getChildWithName("OptionalLogins");
            ArrayList<Node> optionalLoginElems = optionalLogins.getChildrenWithName("Login");
            // Each Login element's text, for example "FACEBOOK", becomes an AuthAccount carrying
            // only that type. Repeated Login elements produce repeated entries.
            for(Node optionalLoginElem : optionalLoginElems)
            {
                this.optionalAccounts.add(new AuthAccount(AuthenticationType.fromString(optionalLoginElem.text)));
            }

            //Load all required
            Node requiredLogins = n.getChildWithName("RequiredLogins");
            ArrayList<Node> requiredLoginElems = requiredLogins.getChildrenWithName("Login");
            for(Node requiredLoginElem : requiredLoginElems)
            {
                this.requiredAccounts.add(new AuthAccount(AuthenticationType.fromString(requiredLoginElem.text)));
            }

            //Get ooyala token path if available
            this.ooyalaTokenPath = n.getTextForChild("GetOoyalaToken");
        }
    }


    /**
     * A set of text fields and buttons that represent the user interface for data entry.
     * We keep a map of key-value pairs for quick lookups, and also a list of the fields in
     * the order of appearance.
     */
    public static class WorkflowStepConfig implements Serializable
    {
        private static final long serialVersionUID = 9178162958432519072L;
        public String title;
        public String pageTitle;
        public String description;
        public Workflow parentWorkflow;
        public HashMap<String,WorkflowButton> buttons;
        public HashMap<String,FormField> fields;
        public HashMap<String,Object> extraData;
        public ArrayList<FormField> fieldList;
        public String imageUrl;
        /**
         * Copied from the Hidden attribute of the button whose key is "forgot". It stays false
         * when the step has no such button.
         */
        public boolean hideForgotButton;

        /**
         * Fills the buttons, text fields and extra data from the Buttons, TextFields and Data
         * children. Workflow.getStepConfig calls this with an empty Node to build a step with no
         * content.
         */
        public WorkflowStepConfig(Node workflowElement, Workflow parent)
        {
            this.parentWorkflow = parent;
            this.title = workflowElement.getTextForChild("Title");
            this.pageTitle = workflowElement.getTextForChild("PageTitle");
            this.description = workflowElement.getTextForChild("Description");
            this.buttons = new HashMap<String, WorkflowButton>();
            this.fields = new HashMap<String, FormField>();
            this.fieldList = new ArrayList<FormField>();
            this.extraData = new HashMap<String, Object>();

            //Load buttons
            ArrayList<Node> buttonNodes = workflowElement.getChildWithName("Buttons").getChildrenWithName("Button");
            // Buttons are keyed by their Key attribute, and a duplicate key replaces the earlier
            // button.
            for(Node buttonNode : buttonNodes)
            {
                WorkflowButton button = new WorkflowButton(buttonNode);
                if(button.key.equals(KEY_STEP_FORGOT))
                    this.hideForgotButton = button.hidden;

                this.buttons.put(button.key, button);
            }

            //Load fields
            ArrayList<Node> fieldNodes = workflowElement.getChildWithName("TextFields").getChildrenWithName("TextField");
            // Every field goes into fieldList in document order. Only fields with a non-empty Key
            // also go into the fields map, so fieldList can hold more entries than fields.
            for(Node fieldNode : fieldNodes)
            {
                FormField field = new FormField(fieldNode);
                this.fieldList.add(field);
                if(!TextUtils.isEmpty(field.key))
                    this.fields.put(field.key, field);
            }

            ArrayList<Node> dataElements = workflowElement.getChildWithName("Data").getChildrenWithName("Entry");
            for(Node dataElement : dataElements)
            {
                String k = dataElement.getAttributeWithName("Key");
                String v = dataElement.getAttributeWithName("Value");

                // A value of "true" or "false" in any case is stored as a Boolean, so "True"
                // becomes Boolean.TRUE. Any other value, such as "yes" or "1", is stored as a
                // String.
                if(v.toUpperCase().equals("TRUE") || v.toUpperCase().equals("FALSE"))
                    this.extraData.put(k,v.toUpperCase().equals("TRUE"));
                else
                    this.extraData.put(k, v);
            }
        }
    }

    /**
     * A button on a workflow step. It is looked up by key, and its Hidden flag controls whether it
     * is shown.
     */
    public static class WorkflowButton implements Serializable
    {
        private static final long serialVersionUID = 5596191787042355960L;
        public String label;
        public String key;
        public String title;
        public boolean hidden;
        public String ycUrl;

        public WorkflowButton(Node buttonElement)
        {
            // label and title are both read from the Title attribute, so they always hold the same
            // text.
            this.label = buttonElement.getAttributeWithName("Title");
            this.key = buttonElement.getAttributeWithName("Key");
            this.hidden = buttonElement.getBooleanAttributeWithName("Hidden");
            this.ycUrl = buttonElement.getAttributeWithName("YCUrl");
            this.title = buttonElement.getAttributeWithName("Title");
        }
    }

}
