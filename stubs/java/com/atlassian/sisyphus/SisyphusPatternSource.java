// Stand-in for the outside Sisyphus pattern library: a list of patterns read from a JSON document.
package com.atlassian.sisyphus;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SisyphusPatternSource {

    private final List<SisyphusPattern> patterns;

    public SisyphusPatternSource(List<SisyphusPattern> patterns) {
        this.patterns = patterns;
    }

    public int size() {
        return patterns.size();
    }

    public List<SisyphusPattern> getPatterns() {
        return patterns;
    }

    public SisyphusPattern getPattern(String id) {
        for (SisyphusPattern pattern : patterns) {
            if (pattern.getId().equals(id)) {
                return pattern;
            }
        }
        return null;
    }

    public static SisyphusPatternSource read(InputStream in) throws IOException {
        List<SisyphusPattern> patterns = new ObjectMapper().readValue(in, new TypeReference<List<SisyphusPattern>>() {});
        return new SisyphusPatternSource(patterns);
    }

    public static SisyphusPatternSource load(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return read(in);
        }
    }

    /** Patterns of all sources; the first pattern with a given id wins. */
    public static SisyphusPatternSource merge(Iterable<SisyphusPatternSource> sources) {
        Map<String, SisyphusPattern> byId = new LinkedHashMap<>();
        for (SisyphusPatternSource source : sources) {
            for (SisyphusPattern pattern : source.getPatterns()) {
                if (!byId.containsKey(pattern.getId())) {
                    byId.put(pattern.getId(), pattern);
                }
            }
        }
        return new SisyphusPatternSource(new ArrayList<>(byId.values()));
    }
}
