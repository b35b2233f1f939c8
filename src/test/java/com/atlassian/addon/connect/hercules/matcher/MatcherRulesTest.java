/*
 * Unit tests of the matcher factory against a single pattern, open-files, which matches HIT:
 * picking a matcher by file name or by a forced type, the attachment size limit, the zip entry
 * count limit and reading application.xml. Items are built on files in a temporary folder, and
 * each test builds its own factory from a Configuration of maximum size and entry count.
 */
package com.atlassian.addon.connect.hercules.matcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.atlassian.addon.connect.hercules.jira.model.Attachment;
import com.atlassian.addon.connect.hercules.jira.model.Issue;
import com.atlassian.addon.connect.hercules.scanitem.AttachmentScanItem;
import com.atlassian.addon.connect.hercules.scanitem.FixedTypeItemDecorator;
import com.atlassian.addon.connect.hercules.scanitem.IssueDescriptionScanItem;
import com.atlassian.addon.connect.hercules.scanitem.ScanItem;
import com.atlassian.addon.connect.hercules.service.model.Configuration;
import com.atlassian.addon.connect.hercules.service.model.sisyphus.PropertyScanResult;
import com.atlassian.sisyphus.SisyphusPattern;
import com.atlassian.sisyphus.SisyphusPatternSource;
import com.atlassian.sisyphus.SisyphusPropertyMatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MatcherRulesTest {
    private static final String HIT = "java.io.IOException: Too many open files\n";
    private static final SisyphusPatternSource PATTERNS = new SisyphusPatternSource(Collections.singletonList(
            new SisyphusPattern("open-files", "Too many open files", "http://kb/of", "Open files")));
    /**
     * The description is HIT, so scanning the description yields one match.
     */
    private static final Issue ISSUE = new Issue(1L, "T-1", "s", 10L, null, null, null, null, HIT, new ArrayList<Attachment>());

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Tests below show maxSize is an inclusive byte limit and maxEntries caps the zip entries
     * read.
     */
    private static DefaultHerculesPatternMatcherFactory factory(long maxSize, int maxEntries) {
        return new DefaultHerculesPatternMatcherFactory(new Configuration(maxSize, maxEntries), new SisyphusPropertyMatcher());
    }

    /**
     * Without entries the file holds HIT as text; otherwise entries come as name, content pairs
     * written into a zip.
     */
    private AttachmentScanItem item(String name, String... entries) throws Exception {
        File file = temp.newFile(name);
        if (entries.length == 0) {
            Files.write(file.toPath(), HIT.getBytes(StandardCharsets.UTF_8));
        } else {
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
                for (int i = 0; i < entries.length; i += 2) {
                    zip.putNextEntry(new ZipEntry(entries[i]));
                    zip.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return new AttachmentScanItem(ISSUE, new Attachment(2L, name, null, file, null));
    }

    /**
     * One result per matcher the factory creates; an empty list when it creates none.
     */
    private static List<ScanResult> scan(HerculesPatternMatcherFactory factory, ScanItem item) throws Exception {
        List<ScanResult> results = new ArrayList<>();
        for (HerculesPatternMatcher matcher : factory.createMatcher(PATTERNS, item)) {
            results.add(matcher.match());
        }
        return results;
    }

    @Test
    public void detectsTheMatcherByFileNameOrTheChosenType() throws Exception {
        HerculesPatternMatcherFactory f = factory(1000, 10);
        assertEquals("Text File", f.getMatcherFactory(new IssueDescriptionScanItem(ISSUE)).getTypeName());
        // The upper-case .LOG extension still gives the text matcher.
        assertEquals("Text File", f.getMatcherFactory(item("atlassian-jira.LOG")).getTypeName());
        assertEquals("Zip Archive", f.getMatcherFactory(item("support.zip", "a.log", HIT)).getTypeName());
        AttachmentScanItem unknown = item("dump.bin");
        assertNull(f.getMatcherFactory(unknown));
        assertTrue(scan(f, unknown).isEmpty());
        // A .bin file gets no matcher and no results, but forced to Text File it is read and
        // yields open-files.
        assertEquals("open-files", scan(f, new FixedTypeItemDecorator(unknown, "Text File")).get(0).getMatches().get(0).getId());
        assertEquals(1, scan(f, new IssueDescriptionScanItem(ISSUE)).get(0).getMatches().size());
    }

    @Test
    public void skipsAnAttachmentOverTheMaximumSize() throws Exception {
        AttachmentScanItem log = item("a.log");
        assertTrue(scan(factory(log.getSize() - 1, 10), log).isEmpty());
        // A limit equal to the file size scans it, one byte less skips it.
        assertEquals(1, scan(factory(log.getSize(), 10), log).get(0).getMatches().size());
    }

    @Test
    public void scansZipFileEntriesUpToTheCount() throws Exception {
        AttachmentScanItem zip = item("s.zip", "logs/", "", "logs/a.txt", "nothing\n", "logs/b.log", HIT);
        assertTrue(scan(factory(1000, 1), zip).get(0).getMatches().isEmpty());
        // Limit 1 finds nothing and limit 2 finds the hit in logs/b.log, the third entry, so one
        // of logs/ and logs/a.txt does not count toward the limit.
        assertEquals(1, scan(factory(1000, 2), zip).get(0).getMatches().size());
    }

    @Test
    public void readsPropertiesAndPluginsFromTheApplicationDocument() throws Exception {
        String xml = "<properties><section title=\"title.instanceinfo\"><property name=\"version\" value=\"6.1\"/></section>"
                + "<plugins><plugin key=\"k\" name=\"n\" version=\"1\" vendor=\"v\" status=\"INCOMPATIBLE\"/></plugins></properties>";
        // application.xml is read though it sits under x/, and the a.log hit is still found beside
        // the properties.
        ScanResult result = scan(factory(10000, 10), item("s.zip", "x/application.xml", xml, "a.log", HIT)).get(0);
        PropertyScanResult properties = result.getPropertyScanResult();
        assertEquals("6.1", properties.getPropertySets().get("title.instanceinfo").get(0).get("version"));
        assertEquals("INCOMPATIBLE", properties.getPlugins().get(0).getStatus());
        assertEquals(1, result.getMatches().size());
    }
}
