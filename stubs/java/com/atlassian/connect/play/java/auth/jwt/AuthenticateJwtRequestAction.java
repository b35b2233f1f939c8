// Stand-in for the Atlassian Connect Play library's JWT authentication action (outside code).
package com.atlassian.connect.play.java.auth.jwt;

import com.atlassian.connect.play.java.model.AcHostModel;
import com.atlassian.connect.play.java.token.CheckValidTokenAction;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Date;

import play.db.jpa.JPA;
import play.libs.F;
import play.mvc.Action;
import play.mvc.Http;
import play.mvc.Result;

/**
 * Accepts a request carrying a valid HS256 JWT (query parameter jwt or header "Authorization: JWT ...")
 * issued by a registered host, then opens the page token.
 */
public class AuthenticateJwtRequestAction extends Action<AuthenticateJwtRequest>
{
    @Override
    public F.Promise<Result> call(Http.Context ctx) throws Throwable {
        String token = ctx.request().getQueryString("jwt");
        String header = ctx.request().getHeader("Authorization");
        if (token == null && header != null && header.startsWith("JWT ")) {
            token = header.substring(4).trim();
        }
        if (token == null) {
            return F.Promise.pure(unauthorized("Missing JWT"));
        }
        try {
            SignedJWT jwt = SignedJWT.parse(token);
            JWTClaimsSet claims = jwt.getJWTClaimsSet();
            String issuer = claims.getIssuer();
            AcHostModel host = JPA.withTransaction(() -> AcHostModel.findByKey(issuer).getOrNull());
            Date expiry = claims.getExpirationTime();
            if (host != null && expiry != null && expiry.after(new Date())
                    && jwt.verify(new MACVerifier(host.sharedSecret.getBytes(StandardCharsets.UTF_8)))) {
                CheckValidTokenAction.open(ctx, host, claims.getSubject());
                return delegate.call(ctx);
            }
        } catch (ParseException | JOSEException e) {
            // falls through to 401
        }
        return F.Promise.pure(unauthorized("Invalid JWT"));
    }
}
