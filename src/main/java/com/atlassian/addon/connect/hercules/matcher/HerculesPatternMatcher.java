/*
 * A deferred scan of one item, where match does the reading and may throw IOException.
 */
package com.atlassian.addon.connect.hercules.matcher;

import java.io.IOException;

public interface HerculesPatternMatcher {

    ScanResult match() throws IOException;
}
