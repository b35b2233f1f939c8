// Stand-in for the outside Sisyphus pattern library: matches every pattern over a text, line by line.
package com.atlassian.sisyphus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashSet;
import java.util.Set;

public class SisyphusPatternMatcher {

    private final SisyphusPatternSource source;

    public SisyphusPatternMatcher(SisyphusPatternSource source) {
        this.source = source;
    }

    /** The patterns found, in order found; the reader is left open. */
    public Set<SisyphusPattern> match(Reader text) throws IOException {
        Set<SisyphusPattern> found = new LinkedHashSet<>();
        BufferedReader reader = new BufferedReader(text);
        String line;
        while ((line = reader.readLine()) != null && found.size() < source.size()) {
            for (SisyphusPattern pattern : source.getPatterns()) {
                if (!found.contains(pattern) && pattern.getPattern().matcher(line).find()) {
                    found.add(pattern);
                }
            }
        }
        return found;
    }
}
