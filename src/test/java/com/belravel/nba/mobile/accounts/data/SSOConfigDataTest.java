/*
 * Parses fixed SSO config XML through SSOConfigData and checks the resulting accounts, features,
 * promos, workflows and flags. The checks cover what the parser drops, what it normalizes and what
 * it keeps raw. parse() turns a string into a Node tree and passes it to the constructor. types()
 * reduces account lists to their authentication types so they can be compared as lists. A second,
 * minimal document checks the flags when SSOv2Disabled is false and Metadata is empty.
 */
package com.belravel.nba.mobile.accounts.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belravel.common.android.thirdparty.AuthenticationType;
import com.belravel.common.android.xml.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SSOConfigDataTest {
    /**
     * Includes a lower-case account type, an APPLE account and button, lower- and mixed-case
     * feature and promo keys, a keyless text field, a repeated field key, "True" and "yes" data
     * values, and several unrecognized workflow types.
     */
    private static final String CONFIG = "<SSOConfig><Config/>"
            + "<Metadata><Segmentation><Enabled>true</Enabled><EnabledLoggedOut>false</EnabledLoggedOut></Segmentation></Metadata>"
            + "<Accounts>"
            + "<Account><Type>facebook</Type><Title>FB</Title><Permissions>email, public_profile</Permissions></Account>"
            + "<Account><Type>APPLE</Type><Title>Apple</Title></Account>"
            + "<Account><Type>TICKETMASTER</Type><Title>TM</Title></Account></Accounts>"
            + "<Features><Feature Key=\"sth_hub\"><RequiredLogins><Login>BELRAVEL</Login><Login>TICKETMASTER</Login></RequiredLogins>"
            + "<OptionalLogins><Login>FACEBOOK</Login></OptionalLogins></Feature></Features>"
            + "<Promos>"
            + "<Promo Key=\"experience\"><Title>Exp</Title><BackgroundImageUrl>http://bg</BackgroundImageUrl>"
            + "<BackgroundImageUrlMobile>http://mobile</BackgroundImageUrlMobile><Buttons>"
            + "<Button WorkflowType=\"belravel_login\" Title=\"Log In\"/><Button Type=\"APPLE\" Title=\"Apple\"/>"
            + "<Button Type=\"skip\" Title=\"Later\"/></Buttons></Promo>"
            + "<Promo Key=\"Partner_Deals\"><Title>Deals</Title><BackgroundImageUrl>http://bg</BackgroundImageUrl></Promo>"
            + "</Promos>"
            + "<Workflows>"
            + "<Workflow WorkflowType=\"belravel_login\" Feature=\"STH_HUB\" SkipLinkAccountsScreen=\"true\"><Configurations>"
            + "<Configuration Key=\"login\"><Title>Sign in</Title><TextFields><TextField Key=\"account\" Description=\"Email\"/>"
            + "<TextField Description=\"No key\"/><TextField Key=\"account\" Description=\"Email again\"/></TextFields>"
            + "<Buttons><Button Key=\"forgot\" Title=\"Forgot\" Hidden=\"true\"/></Buttons>"
            + "<Data><Entry Key=\"remember\" Value=\"True\"/><Entry Key=\"mode\" Value=\"yes\"/></Data></Configuration>"
            + "</Configurations><AccountDisclaimer><Title>Terms</Title></AccountDisclaimer></Workflow>"
            + "<Workflow WorkflowType=\"JANRAIN_LOGIN\"/><Workflow WorkflowType=\"mystery\"/><Workflow WorkflowType=\"other\"/>"
            + "</Workflows></SSOConfig>";

    private static SSOConfigData parse(String xml) throws Exception {
        return new SSOConfigData(Node.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
    }

    private static List<AuthenticationType> types(List<SSOConfigData.AuthAccount> accounts) {
        List<AuthenticationType> types = new ArrayList<>();
        for (SSOConfigData.AuthAccount account : accounts)
            types.add(account.type);
        return types;
    }

    @Test
    public void accountsDropAppleAndFeaturesKeepTheirRawKey() throws Exception {
        SSOConfigData config = parse(CONFIG);
        // The APPLE account is left out, while lower-case "facebook" still parses as FACEBOOK.
        assertEquals(Arrays.asList(AuthenticationType.FACEBOOK, AuthenticationType.TICKETMASTER), types(config.accounts));
        // Permissions split on the comma and are trimmed, and an account with none gets an empty
        // list.
        assertEquals(Arrays.asList("email", "public_profile"), config.getAuthAccount(AuthenticationType.FACEBOOK).permissions);
        assertTrue(config.getAuthAccount(AuthenticationType.TICKETMASTER).permissions.isEmpty());
        // Asking for an account that was not kept gives a placeholder of type UNKNOWN with an
        // empty title, not null.
        SSOConfigData.AuthAccount missing = config.getAuthAccount(AuthenticationType.APPLE);
        assertEquals(AuthenticationType.UNKNOWN, missing.type);
        assertEquals("", missing.title);

        // Features stay under their raw key "sth_hub", so the upper-case lookup finds nothing, yet
        // the type still resolves to STH_HUB. Logins keep their document order.
        assertNull(config.features.get("STH_HUB"));
        SSOConfigData.SSOFeature feature = config.features.get("sth_hub");
        assertEquals(SSOConfigData.SSOFeatureType.STH_HUB, feature.type);
        assertEquals(Arrays.asList(AuthenticationType.BELRAVEL, AuthenticationType.TICKETMASTER), types(feature.requiredAccounts));
        assertEquals(Arrays.asList(AuthenticationType.FACEBOOK), types(feature.optionalAccounts));
    }

    @Test
    public void promosGoByCanonicalOrRawKeyWithoutAppleButtons() throws Exception {
        SSOConfigData config = parse(CONFIG);
        // "experience" is found under the upper-case "EXPERIENCE", while "Partner_Deals", whose
        // type is UNKNOWN, is found under its raw key.
        SSOConfigData.PromoConfig experience = config.promos.get("EXPERIENCE");
        assertEquals("Exp", experience.title);
        // The mobile and tablet backgrounds come from their own elements. The Apple button is
        // dropped, leaving Log In and skip.
        assertEquals("http://mobile", experience.mobileBackgroundUrl);
        assertEquals("http://bg", experience.tabletBackgroundUrl);
        assertEquals(2, experience.buttons.size());
        assertEquals(SSOConfigData.WorkflowType.BELRAVEL_LOGIN, experience.buttons.get(0).type);
        assertEquals("skip", experience.buttons.get(1).buttonType);

        SSOConfigData.PromoConfig deals = config.promos.get("Partner_Deals");
        assertEquals(SSOConfigData.SSOFeatureType.UNKNOWN, deals.type);
        // With no mobile URL, the mobile background falls back to BackgroundImageUrl, and a
        // missing Buttons element gives an empty list.
        assertEquals("http://bg", deals.mobileBackgroundUrl);
        assertTrue(deals.buttons.isEmpty());
        assertEquals(2, config.promos.size());
    }

    @Test
    public void workflowsStepsFieldsButtonsAndData() throws Exception {
        SSOConfigData config = parse(CONFIG);
        // belravel_login, JANRAIN_LOGIN and one UNKNOWN, the later unknown replacing the earlier.
        assertEquals(3, config.workflows.size());
        // Two of the three kept workflows have link accounts enabled.
        assertEquals(2, config.getNumberOfWorflowsWithLinkAccountsEnabled());
        // Workflows are keyed by their upper-case type name, and featureKey keeps the Feature
        // attribute. A workflow without an AccountDisclaimer has null termsData.
        SSOConfigData.Workflow login = config.workflows.get("BELRAVEL_LOGIN");
        assertEquals("STH_HUB", login.featureKey);
        assertEquals("Terms", login.termsData.title);
        assertNull(config.workflows.get("JANRAIN_LOGIN").termsData);

        SSOConfigData.WorkflowStepConfig step = login.getStepConfig(SSOConfigData.KEY_STEP_LOGIN);
        assertEquals("Sign in", step.title);
        // fieldList keeps all three text fields, but fields holds only keyed ones. The keyless
        // field is left out, and the repeated "account" key ends up with the later label "Email
        // again".
        assertEquals(3, step.fieldList.size());
        assertEquals(1, step.fields.size());
        assertEquals("Email again", step.fields.get("account").label);
        // Hidden="true" on the forgot button sets hideForgotButton. The data value "True" becomes
        // Boolean.TRUE, while "yes" stays a string.
        assertTrue(step.hideForgotButton);
        assertEquals(Boolean.TRUE, step.extraData.get("remember"));
        assertEquals("yes", step.extraData.get("mode"));

        // A step missing from the config still gives an empty step tied to its workflow, rather
        // than null.
        SSOConfigData.WorkflowStepConfig none = login.getStepConfig(SSOConfigData.KEY_STEP_REGISTER);
        assertSame(login, none.parentWorkflow);
        assertEquals("", none.title);
        assertTrue(none.fieldList.isEmpty());
    }

    @Test
    public void v2AndSegmentationFlags() throws Exception {
        SSOConfigData config = parse(CONFIG);
        // An empty Config leaves v2 off, and Enabled true turns segmentation on while
        // EnabledLoggedOut false keeps it off when logged out.
        assertFalse(config.v2Enabled);
        assertTrue(config.segmentationTokenEnabled);
        assertFalse(config.useSegmentationTokenWhenLoggedOut);

        SSOConfigData plain = parse("<SSOConfig><Config><SSOv2Disabled>false</SSOv2Disabled></Config>"
                + "<Metadata/><Accounts/><Features/><Promos/><Workflows/></SSOConfig>");
        // SSOv2Disabled false turns v2 on, and an empty Metadata leaves segmentation off.
        assertTrue(plain.v2Enabled);
        assertFalse(plain.segmentationTokenEnabled);
    }
}
