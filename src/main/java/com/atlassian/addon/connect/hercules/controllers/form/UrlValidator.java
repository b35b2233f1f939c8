/*
 * Play form constraint that accepts a string only if, once trimmed, it parses as an absolute URI
 * with a host and an http or https scheme in any letter case.
 */
package com.atlassian.addon.connect.hercules.controllers.form;

import java.net.URI;

import play.data.validation.Constraints;
import play.libs.F;

/**
 * Accepts an absolute http or https URL with a host.
 */
public class UrlValidator extends Constraints.Validator<String> {

    @Override
    public boolean isValid(String value) {
        if (value == null) {
            return false;
        }
        try {
            URI uri = new URI(value.trim());
            return uri.isAbsolute() && uri.getHost() != null
                    && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()));
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public F.Tuple<String, Object[]> getErrorMessageKey() {
        return F.Tuple("error.invalid", new Object[0]);
    }
}
