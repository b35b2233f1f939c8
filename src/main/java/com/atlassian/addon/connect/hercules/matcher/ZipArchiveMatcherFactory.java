/*
 * Scans a zip attachment entry by entry with one Sisyphus matcher and merges the patterns found
 * into one result. Directory entries are skipped. At most the configured number of file entries is
 * read. An entry named application.xml in any folder is also passed to the property matcher.
 */
package com.atlassian.addon.connect.hercules.matcher;

import com.atlassian.addon.connect.hercules.scanitem.ScanItem;
import com.atlassian.addon.connect.hercules.service.model.sisyphus.PropertyScanResult;
import com.atlassian.sisyphus.SisyphusPattern;
import com.atlassian.sisyphus.SisyphusPatternMatcher;
import com.atlassian.sisyphus.SisyphusPatternSource;
import com.atlassian.sisyphus.SisyphusPropertyMatcher;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

/** A zip attachment: each file entry, up to the configured count, scanned as text. */
public class ZipArchiveMatcherFactory implements AttachmentMatcherFactory {

    /**
     * Counts file entries only. With 0, the loop reads no entry and the result is empty.
     */
    private final int maxEntries;
    private final SisyphusPropertyMatcher propertyMatcher;

    public ZipArchiveMatcherFactory(int maxEntries, SisyphusPropertyMatcher propertyMatcher) {
        this.maxEntries = maxEntries;
        this.propertyMatcher = propertyMatcher;
    }

    @Override
    public String getTypeName() {
        return "Zip Archive";
    }

    @Override
    public boolean canHandle(ScanItem item) {
        return item.getItemType() == ScanItem.TYPE_ATTACHMENT && StringUtils.endsWithIgnoreCase(item.getFileName(), ".zip");
    }

    @Override
    public HerculesPatternMatcher create(final SisyphusPatternSource patterns, final ScanItem item) {
        return () -> {
            SisyphusPatternMatcher matcher = new SisyphusPatternMatcher(patterns);
            Set<SisyphusPattern> found = new LinkedHashSet<>();
            PropertyScanResult properties = new PropertyScanResult();
            // The entry stream is opened lazily in match and closed by try-with-resources with the
            // archive.
            try (ZipInputStream zip = new ZipInputStream(item.openStream())) {
                int count = 0;
                ZipEntry entry;
                // The count is checked before the next entry is fetched, so entries past the limit
                // are never read.
                while (count < maxEntries && (entry = zip.getNextEntry()) != null) {
                    if (entry.isDirectory()) {
                        continue;
                    }
                    count++;
                    // The reader made below is never closed, because closing it would close the
                    // zip stream and end the loop.
                    InputStream in = zip;
                    if ("application.xml".equals(FilenameUtils.getName(entry.getName()))) {
                        // The entry can be read only once, so it is buffered to feed both the
                        // property matcher and the pattern matcher. If several entries have this
                        // name, the last one's properties are kept.
                        byte[] xml = IOUtils.toByteArray(zip);
                        properties = propertyMatcher.match(new ByteArrayInputStream(xml));
                        properties.setScannedDate(new Date());
                        in = new ByteArrayInputStream(xml);
                    }
                    // The LinkedHashSet keeps a pattern found in several entries once, in the
                    // order it was first found.
                    found.addAll(matcher.match(new InputStreamReader(in, StandardCharsets.UTF_8)));
                }
            }
            return new ScanResult(item, found, properties);
        };
    }
}
