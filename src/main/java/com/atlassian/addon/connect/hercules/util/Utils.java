package com.atlassian.addon.connect.hercules.util;

import play.Logger;
import play.db.jpa.JPA;
import play.libs.F;

public class Utils {
    public static final Logger.ALogger LOGGER = Logger.of("application");

    /**
     * Runs the block in a new JPA transaction; failures come back unchecked.
     */
    public static <T> T inTransaction(F.Function0<T> block) {
        try {
            return JPA.withTransaction(block);
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}
