/*
 * Checks two things about the login initializer: how initialize treats repeated calls, and how the
 * builder reads its new-account-manager flag from a string. A second call with the same host key
 * keeps the existing instance, and its settings, while a different key replaces it. Each test
 * first clears the static instance, so no singleton carries over from another test.
 */
package com.belravel.integrations.ticketmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YCTMPresenceLoginAPIInitializerTest {
    @Before
    public void reset() {
        // With the shared static cleared, the first initialize call in each test is the one that
        // creates the instance.
        YCTMPresenceLoginAPIInitializer.instance = null;
    }

    @Test
    public void sameHostKeyKeepsTheFirstAndAnotherReplacesIt() {
        YCTMPresenceLoginAPIInitializer.initialize(new YCTMPresenceLoginAPIInitializer.Builder().hostKey("h1").teamName("First"));
        YCTMPresenceLoginAPIInitializer first = YCTMPresenceLoginAPIInitializer.instance;

        // The second call uses the same key "h1", so the first instance stays in place and its
        // team name stays "First"; "Second" is dropped.
        YCTMPresenceLoginAPIInitializer.initialize(new YCTMPresenceLoginAPIInitializer.Builder().hostKey("h1").teamName("Second"));
        assertSame(first, YCTMPresenceLoginAPIInitializer.instance);
        assertEquals("First", YCTMPresenceLoginAPIInitializer.instance.params.getTeamName());

        // A different key "h2" replaces the instance, and the new instance carries both the new
        // key and the new team name.
        YCTMPresenceLoginAPIInitializer.initialize(new YCTMPresenceLoginAPIInitializer.Builder().hostKey("h2").teamName("Third"));
        assertEquals("h2", YCTMPresenceLoginAPIInitializer.instance.params.getHostKey());
        assertEquals("Third", YCTMPresenceLoginAPIInitializer.instance.params.getTeamName());
    }

    @Test
    public void useNewAccountManagerIsTrueUnlessAnotherWordIsGiven() {
        // Unset, empty and "TRUE" all read as true, so the upper-case word counts as true. "yes"
        // reads as false.
        assertTrue(new YCTMPresenceLoginAPIInitializer.Builder().shouldUseNewAccountManager());
        assertTrue(new YCTMPresenceLoginAPIInitializer.Builder().useNewAccountManager("").shouldUseNewAccountManager());
        assertTrue(new YCTMPresenceLoginAPIInitializer.Builder().useNewAccountManager("TRUE").shouldUseNewAccountManager());
        assertFalse(new YCTMPresenceLoginAPIInitializer.Builder().useNewAccountManager("yes").shouldUseNewAccountManager());
    }
}
