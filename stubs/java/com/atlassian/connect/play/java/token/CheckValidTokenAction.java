// Stand-in for the Atlassian Connect Play library's page-token action (outside code).
package com.atlassian.connect.play.java.token;

import com.atlassian.connect.play.java.AC;
import com.atlassian.connect.play.java.AcHost;
import com.atlassian.connect.play.java.model.AcHostModel;

import play.db.jpa.JPA;
import play.libs.F;
import play.mvc.Action;
import play.mvc.Http;
import play.mvc.Result;

/**
 * The page token is Play's signed session (host key, user, issue time), valid for a fixed time.
 */
public class CheckValidTokenAction extends Action<CheckValidToken>
{
    private static final String HOST = "ac_host";
    private static final String USER = "ac_user";
    private static final String TIME = "ac_time";
    private static final long MAX_AGE = 15 * 60 * 1000L;

    @Override
    public F.Promise<Result> call(Http.Context ctx) throws Throwable {
        Http.Session session = ctx.session();
        String key = session.get(HOST);
        String time = session.get(TIME);
        if (key != null && time != null && System.currentTimeMillis() - Long.parseLong(time) < MAX_AGE) {
            AcHostModel host = JPA.withTransaction(() -> AcHostModel.findByKey(key).getOrNull());
            if (host != null) {
                bind(ctx, host, session.get(USER));
                return delegate.call(ctx);
            }
        }
        return F.Promise.pure(unauthorized("Invalid or expired token"));
    }

    /** Puts host and user into the request context and opens a fresh page token for them. */
    public static void open(Http.Context ctx, AcHost host, String user) {
        bind(ctx, host, user);
        Http.Session session = ctx.session();
        session.put(HOST, host.getKey());
        if (user != null) {
            session.put(USER, user);
        } else {
            session.remove(USER);
        }
        session.put(TIME, String.valueOf(System.currentTimeMillis()));
    }

    private static void bind(Http.Context ctx, AcHost host, String user) {
        ctx.args.put(AC.HOST, host);
        if (user != null) {
            ctx.args.put(AC.USER, user);
        }
    }
}
