package com.atlassian.addon.connect.hercules;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Outside dev mode (neither Play's nor the Connect setting) the dev helpers are not there.
 */
public class DevHelpersOutsideDevModeTest extends AddonTestBase {

    @BeforeClass
    public static void startHostAndAddon() throws Exception {
        startHostAndAddon(Collections.<String, Object>singletonMap("ac.dev", false));
    }

    @Test
    public void devHelpersAnswerNotFound() throws Exception {
        assertEquals(404, new Browser().call("GET", "/@admin", null).status);
        assertEquals(404, new Browser().call("GET", "/test/cleaninstance", null).status);
    }
}
