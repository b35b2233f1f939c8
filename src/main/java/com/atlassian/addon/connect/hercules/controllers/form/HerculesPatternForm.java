/*
 * Form bean holding one pattern source URL; Play validation checks it with UrlValidator and
 * rejects bad input with the given message.
 */
package com.atlassian.addon.connect.hercules.controllers.form;

public class HerculesPatternForm {
    @play.data.validation.Constraints.ValidateWith(message = "Please specify a valid URL.", value = UrlValidator.class)
    public String patternSourceURL;

    public String getPatternSourceURL() {
        return patternSourceURL;
    }

    public void setPatternSourceURL(String patternSourceURL) {
        this.patternSourceURL = patternSourceURL;
    }
}
