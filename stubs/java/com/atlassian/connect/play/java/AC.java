// Stand-in for the Atlassian Connect Play library's AC helper (outside code).
package com.atlassian.connect.play.java;

import com.atlassian.fugue.Option;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.nio.charset.StandardCharsets;
import java.util.Date;

import play.Play;
import play.libs.ws.WS;
import play.libs.ws.WSRequestHolder;
import play.mvc.Http;

public class AC
{
    /** Keys of the current host and user in Http.Context.args. */
    public static final String HOST = "ac.host";
    public static final String USER = "ac.user";

    public static AcHost getAcHost() {
        Http.Context ctx = Http.Context.current.get();
        return ctx == null ? null : (AcHost) ctx.args.get(HOST);
    }

    public static Option<String> getUser() {
        Http.Context ctx = Http.Context.current.get();
        return ctx == null ? Option.<String>none() : Option.option((String) ctx.args.get(USER));
    }

    public static WSRequestHolder url(String path, AcHost host, Option<String> user) {
        long now = System.currentTimeMillis();
        JWTClaimsSet.Builder claims = new JWTClaimsSet.Builder()
                .issuer(Play.application().configuration().getString("ac.key"))
                .issueTime(new Date(now))
                .expirationTime(new Date(now + 180000L));
        if (user.isDefined()) {
            claims.subject(user.get());
        }
        SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.HS256), claims.build());
        try {
            jwt.sign(new MACSigner(host.getSharedSecret().getBytes(StandardCharsets.UTF_8)));
        } catch (JOSEException e) {
            throw new IllegalStateException("Cannot sign JWT for " + host.getKey(), e);
        }
        return WS.url(host.getBaseUrl() + path).setHeader("Authorization", "JWT " + jwt.serialize());
    }

    public static boolean isDev() {
        // Only the ac.dev setting counts in this stub; the Connect library also treats Play's dev
        // mode as dev mode.
        return Play.application().configuration().getBoolean("ac.dev", false);
    }

    public static String baseUrl() {
        return Play.application().configuration().getString("application.baseUrl");
    }
}
