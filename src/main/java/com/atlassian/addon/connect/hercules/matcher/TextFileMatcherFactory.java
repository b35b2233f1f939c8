/*
 * Matches the issue description and plain-text attachments, chosen by file extension, and scans
 * them as UTF-8 text with the Sisyphus pattern matcher.
 */
package com.atlassian.addon.connect.hercules.matcher;

import com.atlassian.addon.connect.hercules.scanitem.ScanItem;
import com.atlassian.addon.connect.hercules.service.model.sisyphus.PropertyScanResult;
import com.atlassian.sisyphus.SisyphusPatternMatcher;
import com.atlassian.sisyphus.SisyphusPatternSource;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.apache.commons.lang3.StringUtils;

/** The issue description and plain-text attachments, scanned line by line. */
public class TextFileMatcherFactory implements AttachmentMatcherFactory {

    private static final String[] EXTENSIONS = {".txt", ".log", ".out", ".xml", ".properties", ".json", ".csv", ".yml", ".conf"};

    @Override
    public String getTypeName() {
        return "Text File";
    }

    @Override
    public boolean canHandle(ScanItem item) {
        // The file name is lower-cased before the extension test, so "Server.LOG" matches. A null
        // name gives false through StringUtils, and descriptions are accepted without any name
        // check.
        return item.getItemType() == ScanItem.TYPE_DESCRIPTION || StringUtils.endsWithAny(StringUtils.lowerCase(item.getFileName()), EXTENSIONS);
    }

    @Override
    public HerculesPatternMatcher create(final SisyphusPatternSource patterns, final ScanItem item) {
        // The stream is opened only when match is called, and try-with-resources closes the reader
        // and the stream even if matching throws.
        return () -> {
            try (Reader reader = new InputStreamReader(item.openStream(), StandardCharsets.UTF_8)) {
                return new ScanResult(item, new SisyphusPatternMatcher(patterns).match(reader), new PropertyScanResult());
            }
        };
    }
}
