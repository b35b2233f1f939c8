// Stand-in for the outside Sisyphus pattern library: one pattern of a pattern source.
package com.atlassian.sisyphus;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.regex.Pattern;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SisyphusPattern {

    private final String id;
    private final String regex;
    private final String url;
    private final String pageName;
    private final Pattern pattern;

    @JsonCreator
    public SisyphusPattern(@JsonProperty("id") String id, @JsonProperty("regex") String regex,
                           @JsonProperty("url") String url, @JsonProperty("pageName") String pageName) {
        this.id = id;
        this.regex = regex;
        this.url = url;
        this.pageName = pageName;
        this.pattern = Pattern.compile(regex);
    }

    public String getId() {
        return id;
    }

    public String getRegex() {
        return regex;
    }

    public String getUrl() {
        return url;
    }

    public String getPageName() {
        return pageName;
    }

    public Pattern getPattern() {
        return pattern;
    }
}
