/*
 * Scans Jira issue text and attachments against the project's patterns on a fixed pool of worker
 * threads, then stores the results and may post an issue comment. scanIssue builds the item list
 * itself, while scanItems takes the list from the caller. Both check the project configuration on
 * the caller's thread, then hand the work to doScan on the pool. doScan downloads attachment
 * content into per-instance temp files, runs the matchers from a factory built from the tenant's
 * config, and persists the results in a JPA transaction. It deletes the downloaded files whether
 * or not a step fails.
 */
package com.atlassian.addon.connect.hercules.service;

import static com.atlassian.addon.connect.hercules.util.Utils.LOGGER;

import com.atlassian.addon.connect.hercules.jira.model.Attachment;
import com.atlassian.addon.connect.hercules.jira.model.Issue;
import com.atlassian.addon.connect.hercules.matcher.AttachmentMatcherFactory;
import com.atlassian.addon.connect.hercules.matcher.DefaultHerculesPatternMatcherFactory;
import com.atlassian.addon.connect.hercules.matcher.HerculesPatternMatcher;
import com.atlassian.addon.connect.hercules.matcher.HerculesPatternMatcherFactory;
import com.atlassian.addon.connect.hercules.matcher.ScanResult;
import com.atlassian.addon.connect.hercules.persistence.MatchResultsPersister;
import com.atlassian.addon.connect.hercules.scanitem.AttachmentScanItem;
import com.atlassian.addon.connect.hercules.scanitem.FixedTypeItemDecorator;
import com.atlassian.addon.connect.hercules.scanitem.IssueDescriptionScanItem;
import com.atlassian.addon.connect.hercules.scanitem.ScanItem;
import com.atlassian.addon.connect.hercules.service.model.Project;
import com.atlassian.addon.connect.hercules.service.model.ScannedItem;
import com.atlassian.connect.play.java.AC;
import com.atlassian.connect.play.java.AcHost;
import com.atlassian.fugue.Option;
import com.atlassian.sisyphus.SisyphusPatternSource;
import com.atlassian.sisyphus.SisyphusPropertyMatcher;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import play.db.jpa.JPA;
import play.libs.F;
import play.libs.ws.WSResponse;
import play.mvc.Http;

@Singleton
public class HerculesScanServiceImpl implements HerculesScanService {

    /**
     * Size of the fixed pool; at most five scans run at once and any further submissions wait in
     * the executor's queue.
     */
    private static final int MAX_SCAN_THREADS = 5;

    private final MatchResultsPersister persister;
    private final HerculesPatternService patternService;
    private final HerculesAdminService adminService;
    private final HerculesCommentService commentService;
    private final HerculesConfigService configService;
    private final SisyphusPropertyMatcher propertyMatcher;
    /**
     * Root directory created once per instance; downloads go into host-<id>/issue-<id>
     * subdirectories below it.
     */
    private final File tempDir;
    private final ExecutorService executorService;

    @Inject
    public HerculesScanServiceImpl(MatchResultsPersister persister, HerculesPatternService patternService, HerculesAdminService adminService,
                                   HerculesCommentService commentService, HerculesConfigService configService, SisyphusPropertyMatcher propertyMatcher) {
        this.persister = persister;
        this.patternService = patternService;
        this.adminService = adminService;
        this.commentService = commentService;
        this.configService = configService;
        this.propertyMatcher = propertyMatcher;
        // initTempDir throws a RuntimeException when the directory cannot be made, so construction
        // fails instead of leaving tempDir unset.
        this.tempDir = initTempDir();
        this.executorService = Executors.newFixedThreadPool(MAX_SCAN_THREADS);
    }

    @Override
    public void scanIssue(final String userId, final AcHost acHost, final Issue issue) {
        // Confirm that project is configured for scanning
        if (!adminService.isProjectConfigured(userId, acHost, issue.getProjectId())) {
            LOGGER.debug("Hercules scanning not configured for project with id '" + issue.getProjectId() +
                    "' (Issue: " + issue.getKey() + ").");
            return;
        }

        // The configuration check above runs on the calling thread, and the scan below runs on a
        // pool thread, so the caller returns before any scanning happens.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Get patterns for this issue
                    SisyphusPatternSource patterns = patternService.getPatterns(userId, acHost, issue.getProjectId());

                    LOGGER.info("Scanning issue '" + issue.getKey() + "' from '" + acHost.getBaseUrl() + "'.");

                    // Build list of items to scan
                    List<ScanItem> toScan = Lists.newArrayList();
                    // The description item always comes first, followed by one item per attachment
                    // in the order the issue lists them.
                    toScan.add(new IssueDescriptionScanItem(issue));

                    for (Attachment attachment : issue.getAttachments()) {
                        toScan.add(new AttachmentScanItem(issue, attachment));
                    }
                    doScan(userId, acHost, issue, patterns, toScan);
                } catch (Throwable t) {
                    LOGGER.error("Error scanning for hercules matches.", t);
                }
            }
        });
    }

    @Override
    public void scanItems(final String userId, final AcHost acHost, final Issue issue, final List<ScanItem> toScan) {
        // Confirm that project is configured for scanning
        if (!adminService.isProjectConfigured(userId, acHost, issue.getProjectId())) {
            LOGGER.debug("Hercules scanning not configured for project with id '" + issue.getProjectId() +
                    "' (Issue: " + issue.getKey() + ").");
            return;
        }

        // Unlike scanIssue, the items are used exactly as given; the list is read later on a pool
        // thread, so the caller must not change it after this call.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Get applicable patterns
                    SisyphusPatternSource patterns = patternService.getPatterns(userId, acHost, issue.getProjectId());

                    LOGGER.info("Scanning " + toScan.size() + " items for issue '" + issue.getKey() +
                            "' from '" + acHost.getBaseUrl() + "'.");

                    doScan(userId, acHost, issue, patterns, toScan);
                } catch (Throwable t) {
                    LOGGER.error("Error scanning for hercules matches.", t);
                }
            }
        });
    }

    /**
     * Performs the steps in a fixed order: fetch the files, match, persist, clean up, then maybe
     * comment. It returns every ScanResult produced, or an empty list when there are no patterns.
     */
    private Iterable<ScanResult> doScan(final String userId, final AcHost acHost, final Issue issue,
                                        SisyphusPatternSource patterns, final List<ScanItem> toScan) throws Exception {

        final List<ScanResult> results = Lists.newArrayList();
        // With no patterns the method returns before downloading anything, so nothing is stored
        // and no comment is posted.
        if (patterns.size() == 0) {
            LOGGER.debug("No patterns to scan with were found for this item.");
            return results;
        }

        int matches = 0;
        // Final so the transaction callback can fill it; it holds the items the persister stored,
        // and those are what the issue comment lists.
        final List<ScannedItem> items = Lists.newArrayList();
        try {
            // Retrieve attachments
            fetchScanItems(userId, acHost, toScan);

            // Scan the item
            for (ScanItem scanItem : toScan) {
                // A new factory is built for each item from the tenant's current config. One item
                // can yield several matchers; for example, two matchers reporting 3 and 1 matches
                // add 4 to matches and two entries to results.
                Iterable<HerculesPatternMatcher> matchers = getMatcherFactory(acHost).createMatcher(patterns, scanItem);

                if (Iterables.isEmpty(matchers)) {
                    continue;
                }

                for (HerculesPatternMatcher herculesPatternMatcher : matchers) {
                    ScanResult result = herculesPatternMatcher.match();
                    matches += Iterables.size(result.getMatches());

                    results.add(result);
                }
            }

            LOGGER.debug("Found " + matches + " matches.");

            // Runs on a pool thread with no request context, so persisting is wrapped in
            // JPA.withTransaction, keyed by the tenant key and the project id.
            JPA.withTransaction(new F.Callback0() {
                @Override
                public void invoke() throws Throwable {
                    Iterables.addAll(items, persister.storeResults(acHost.getKey(), issue.getProjectId(), results));
                }
            });
            LOGGER.debug("Database updated with scan results");
        } finally {
            // Also runs when fetching, matching or storing throws, so no downloaded file remains.
            cleanupScanItems(userId, acHost, toScan);
        }

        // Runs after the files are deleted. A comment is posted only when at least one match was
        // found and the project exists with notifications enabled.
        Option<Project> project = adminService.getProjectById(userId, acHost, issue.getProjectId());
        if (matches > 0 && project.isDefined() && project.get().isSendNotifications()) {
            commentService.addIssueComment(userId, acHost, issue, items);
        }
        LOGGER.debug("Comment added");

        return results;
    }

    /**
     * Deletes the downloaded files of plain and FixedTypeItemDecorator attachment items.
     */
    private void cleanupScanItems(String userId, AcHost acHost, List<ScanItem> toCleanup) {
        for (ScanItem scanItem : toCleanup) {
            Attachment attachment = extractAttachment(scanItem);
            if (attachment != null) {
                File file = attachment.getFile();
                // Items whose download failed or never ran have no file set and are skipped.
                if (file != null) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public List<String> getMatcherTypes(AcHost tenant) {
        // Copied into a new list before sorting, so the factory's own collection is left unordered
        // and unchanged.
        List<String> availableMatcherTypes = Lists.newArrayList(getMatcherFactory(tenant).getAvailableMatcherTypes());
        Collections.sort(availableMatcherTypes);
        return availableMatcherTypes;
    }

    @Override
    public String detectMatcher(AcHost tenant, Issue issue, Attachment attachment) {
        AttachmentScanItem scanItem = new AttachmentScanItem(issue, attachment);
        // The factory is chosen only from the attachment's data, without downloading it; when no
        // factory handles it, an empty name is returned.
        AttachmentMatcherFactory factory = getMatcherFactory(tenant).getMatcherFactory(scanItem);
        if (factory != null) {
            return factory.getTypeName();
        } else {
            return "";
        }
    }

    /**
     * Downloads each attachment to a new file tempDir/host-<id>/issue-<issueId>/attachment-<attachmentId>-*.
     * A non-200 response is logged and the item keeps no file.
     */
    private void fetchScanItems(String userId, AcHost acHost, List<ScanItem> toScan) throws IOException {
        // Downloads are separated per tenant by host id, then per issue below.
        File hostTempDir = new File(tempDir, "host-" + acHost.getId());

        for (ScanItem scanItem : toScan) {
            Attachment attachment = extractAttachment(scanItem);
            if (attachment != null) {
                URI contentUri = attachment.getContentUrl();
                // Every attachment URL must contain the tenant's base URL. Otherwise the exception
                // stops fetching for all remaining items, and doScan's finally block still removes
                // the files already written.
                if (contentUri.toString().contains(acHost.getBaseUrl())) {
                    // Strips the base URL's length from the front. A 30-character base URL drops
                    // the first 30 characters, leaving the path that AC.url resolves against the
                    // tenant.
                    String relativeUri = contentUri.toString().substring(acHost.getBaseUrl().length());
                    // Ten minutes converts to 600000 ms, which is used both as the request timeout
                    // and as the wait on the response promise.
                    int requestTimeoutMillis = (int) TimeUnit.MILLISECONDS.convert(10, TimeUnit.MINUTES);
                    WSResponse response = AC.url(relativeUri, acHost, Option.option(userId))
                            .setTimeout(requestTimeoutMillis)
                            .get()
                            .get(requestTimeoutMillis);

                    // A non-OK status is only logged, and the loop moves on to the next item with
                    // no file recorded for this one.
                    if (response.getStatus() == Http.Status.OK) {
                        InputStream attachmentStream = response.getBodyAsStream();

                        File issueTempDir = new File(hostTempDir, "issue-" + Long.toString(scanItem.getIssueID()));
                        // forceMkdir also creates the host directory when it is missing, and it
                        // succeeds when the directory already exists.
                        FileUtils.forceMkdir(issueTempDir);

                        // Each fetch gets a file of its own, so scans of the same issue running at
                        // once never share one.
                        File tempAttachmentFile = File.createTempFile("attachment-" + Long.toString(attachment.getId()) + "-", null, issueTempDir);

                        try (FileOutputStream out = new FileOutputStream(tempAttachmentFile)) {
                            IOUtils.copy(attachmentStream, out);
                        }

                        // Recording the file on the attachment is what lets the matchers read the
                        // content and lets cleanupScanItems find the file to delete.
                        attachment.setFile(tempAttachmentFile);
                        LOGGER.debug("Successfully fetched attachment '" + acHost.getBaseUrl() + relativeUri + "'");
                    } else {
                        LOGGER.error(String.format("Unable to retrieve attachment from '%s%s': %s : %d",
                                acHost.getBaseUrl(),
                                relativeUri,
                                response.getStatusText(),
                                response.getStatus()));
                    }
                } else {
                    throw new IllegalArgumentException("Encountered attachment with different baseurl from tenant '" +
                            acHost.getBaseUrl() + "': " + attachment.getContentUrl());
                }
            }
        }
    }

    private HerculesPatternMatcherFactory getMatcherFactory(AcHost tenant) {
        // Built anew on each call, so it always reflects the tenant's config at that moment.
        return new DefaultHerculesPatternMatcherFactory(configService.getConfig(tenant), propertyMatcher);
    }

    private Attachment extractAttachment(ScanItem scanItem) {
        if (scanItem instanceof AttachmentScanItem) {
            return ((AttachmentScanItem)scanItem).getAttachment();
        } else if (scanItem instanceof FixedTypeItemDecorator) {
            return ((FixedTypeItemDecorator)scanItem).getScanItem().getAttachment();
        }

        return null;
    }

    /**
     * Reserves a unique name by creating a temp file with a nanoTime suffix, deletes it, and makes
     * a directory at the same path.
     */
    public synchronized File initTempDir() {
        File temp;

        try {
            temp = File.createTempFile("hercules-temp", Long.toString(System.nanoTime()));
            // Failure of either the delete or the mkdir becomes an IOException, which is logged
            // and rethrown unchecked.
            if(!temp.delete()) {
                throw new IOException("Could not delete temp file: " + temp.getAbsolutePath());
            }
            if(!temp.mkdir()) {
                throw new IOException("Could not create temp directory: " + temp.getAbsolutePath());
            }
        } catch (IOException e) {
            LOGGER.error("Unable to create temp directory.", e);
            throw new RuntimeException(e);
        }

        LOGGER.info("Created scan item temp directory at '" + temp.getAbsolutePath() + "'");

        return temp;
    }
}
