/*
 * Checks that the host has the add-on registered under key hercules-addon at its base URL, that
 * the served descriptor reports the same URL, and that a JWT is refused unless its issuer is a
 * known client key and it is signed with that host's shared secret.
 */
package com.atlassian.addon.connect.hercules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.util.Date;

import jirahost.JiraHost;

import org.junit.Test;

/**
 * The add-on installs itself into the host stand-in at start and accepts the host's JWTs.
 */
public class InstallTest extends AddonTestBase {

    @Test
    public void hostInstallsTheAddonFromItsDescriptor() throws Exception {
        assertEquals("hercules-addon", host.addonKey());
        assertEquals(addonUrl, host.addonBaseUrl());
        Answer descriptor = new Browser().call("GET", "/atlassian-connect.json", null);
        assertEquals(200, descriptor.status);
        assertEquals(addonUrl, descriptor.json().get("baseUrl").asText());
        // The host is stored: a page the host opens with a JWT signed with the new secret is accepted.
        assertEquals(200, new Browser().open("/admin", "admin").status);
    }

    @Test
    public void refusesABadSignatureAndAnUnknownIssuer() throws Exception {
        assertEquals(401, new Browser().call("GET", "/admin?jwt=" + jwt(JiraHost.CLIENT_KEY, "a-secret-that-is-not-the-shared-secret"), null).status);
        // Each request differs from an accepted one in a single respect: a wrong secret, then an
        // unknown issuer, then no token at all.
        assertEquals(401, new Browser().call("GET", "/admin?jwt=" + jwt("another-host", host.sharedSecret()), null).status);
        assertEquals(401, new Browser().call("GET", "/admin", null).status);
    }

    private static String jwt(String issuer, String secret) throws Exception {
        // An HS256 token with subject admin, valid for 60 seconds from now; only the issuer and
        // the secret vary between callers.
        JWTClaimsSet claims = new JWTClaimsSet.Builder().issuer(issuer).subject("admin").issueTime(new Date())
                .expirationTime(new Date(System.currentTimeMillis() + 60000)).build();
        SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), claims);
        jwt.sign(new MACSigner(secret));
        return jwt.serialize();
    }
}
