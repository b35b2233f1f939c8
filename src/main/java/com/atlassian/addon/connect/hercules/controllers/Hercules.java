/*
 * Play controller for scanning at the issue level and for Jira callbacks. It renders the scan
 * request form and turns either the submitted form or an issue webhook into a list of ScanItem
 * objects, which it hands to HerculesScanService. It also records votes on matches and renders
 * results and remote-condition answers from HerculesReportService and PermissionService. Each
 * action reads the tenant and the user id (which may be null) from AC for the current request and
 * passes both to the services. Actions annotated with HasPermission are checked by
 * PermissionValidatorAction before their body runs; the webhook and the two condition endpoints
 * carry no such annotation.
 */
package com.atlassian.addon.connect.hercules.controllers;

import com.atlassian.addon.connect.hercules.jira.IssueRetriever;
import com.atlassian.addon.connect.hercules.jira.JsonIssueFactory;
import com.atlassian.addon.connect.hercules.jira.Permission;
import com.atlassian.addon.connect.hercules.jira.model.Attachment;
import com.atlassian.addon.connect.hercules.jira.model.Issue;
import com.atlassian.addon.connect.hercules.scanitem.AttachmentScanItem;
import com.atlassian.addon.connect.hercules.scanitem.FixedTypeItemDecorator;
import com.atlassian.addon.connect.hercules.scanitem.IssueDescriptionScanItem;
import com.atlassian.addon.connect.hercules.scanitem.ScanItem;
import com.atlassian.addon.connect.hercules.service.HerculesReportService;
import com.atlassian.addon.connect.hercules.service.HerculesScanService;
import com.atlassian.addon.connect.hercules.service.PermissionService;
import com.atlassian.addon.connect.hercules.service.model.ScannedItem;
import com.atlassian.addon.connect.hercules.service.model.sisyphus.PluginInfo;
import com.atlassian.addon.connect.hercules.service.model.sisyphus.PropertyScanResult;
import com.atlassian.addon.connect.hercules.util.PluginInfoHelper;
import com.atlassian.connect.play.java.AC;
import com.atlassian.connect.play.java.AcHost;
import com.atlassian.connect.play.java.RemoteCondition;
import com.atlassian.connect.play.java.auth.jwt.AuthenticateJwtRequest;
import com.atlassian.connect.play.java.token.CheckValidToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.inject.Inject;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import play.mvc.Controller;
import play.mvc.Result;

import views.html.noresults;
import views.html.requestscan;
import views.html.results;
import views.html.resultstab;
import views.html.scaninitiated;

public class Hercules extends Controller
{
    /**
     * Services are supplied once through Guice constructor injection and shared by all actions;
     * none of them is ever reassigned.
     */
    private final IssueRetriever issueRetriever;
    private final HerculesScanService scanService;
    private final HerculesReportService reportService;
    private final PermissionService permissionService;


    @Inject
    public Hercules(IssueRetriever issueRetriever, HerculesScanService scanService, HerculesReportService reportService, PermissionService permissionService)
    {
        this.issueRetriever = issueRetriever;
        this.scanService = scanService;
        this.reportService = reportService;
        this.permissionService = permissionService;
    }

    /**
     * Builds the scan form: fetches the rendered issue, lists the tenant's matcher types and asks
     * detectMatcher for a suggested matcher for each attachment. The map is keyed by attachment id
     * so the view can look up the suggestion for each attachment row; an issue with no attachments
     * renders with an empty map.
     */
    @AuthenticateJwtRequest
    @HasPermission(permission = Permission.SCAN_ISSUE)
    public Result requestScan(Long issueId)
    {
        AcHost tenant = AC.getAcHost();
        Issue issue = issueRetriever.fetchRenderedIssue(AC.getUser().getOrNull(), tenant, issueId);

        List<String> types = scanService.getMatcherTypes(tenant);

        List<Attachment> attachments = Lists.newArrayList(issue.getAttachments());
        Map<Object, String> attachmentToType = Maps.newHashMap();

        for (Attachment attachment : attachments) {
            attachmentToType.put(attachment.getId(), scanService.detectMatcher(tenant, issue, attachment));
        }

        return ok(requestscan.render(issue, attachments, types, attachmentToType));
    }

    /**
     * Starts a scan from the submitted form. The issue is fetched before the body is read, so a
     * request without a form-url-encoded body still costs one issue lookup and then gets 204 No
     * Content without any scan.
     */
    @CheckValidToken
    @HasPermission(permission = Permission.SCAN_ISSUE)
    public Result scanIssue(Long issueId)
    {
        AcHost acHost = AC.getAcHost();
        String userId = AC.getUser().getOrNull();
        Issue issue = issueRetriever.fetchIssue(userId, acHost, issueId);

        List<ScanItem> toScan = Lists.newArrayList();
        Map<String,String[]> parameters = request().body().asFormUrlEncoded();
        if (parameters == null) {
            return noContent();
        }
        // The description is included whenever the enableDescription field is present; its value
        // is not looked at.
        if (parameters.containsKey("enableDescription"))
            toScan.add(new IssueDescriptionScanItem(issue));
        // Attachments come from the fetched issue, not from the form, so posted ids that are not
        // on the issue are ignored. For attachment 10 the form needs enableAttachment_10 plus a
        // non-blank first value in attachmentMatcherType_10, say "x", and the attachment is then
        // wrapped in FixedTypeItemDecorator with "x". An enabled attachment whose type is missing
        // or blank is skipped silently.
        for (Attachment attachment : issue.getAttachments()) {
            if (parameters.containsKey("enableAttachment_" + attachment.getId())) {
                String[] matcherType = parameters.get("attachmentMatcherType_" + attachment.getId());
                if (matcherType != null && StringUtils.isNotBlank(matcherType[0])) {
                    toScan.add(new FixedTypeItemDecorator(new AttachmentScanItem(issue, attachment), matcherType[0]));
                }
            }
        }

        // scanItems is called even when nothing was selected, in which case it gets an empty list;
        // the response only confirms that the scan was initiated.
        scanService.scanItems(userId, acHost, issue, toScan);

        return ok(scaninitiated.render());
    }

    /**
     * Asks the report service to validate and record an up-vote on match matchId of issue issueId;
     * true becomes an empty 200 and false becomes 400 with no body.
     */
    @CheckValidToken
    @HasPermission(permission = Permission.VIEW_RESULTS)
    public Result upVote(Long issueId, Long matchId)
    {
        boolean voted = reportService.validateAndUpVote(AC.getUser().getOrNull(), AC.getAcHost(), issueId, matchId);
        return voted ? ok() : badRequest();
    }

    /**
     * Same flow as upVote but for down-votes, with the same 200/400 mapping.
     */
    @CheckValidToken
    @HasPermission(permission = Permission.VIEW_RESULTS)
    public Result downVote(Long issueId, Long matchId)
    {
        boolean voted = reportService.validateAndDownVote(AC.getUser().getOrNull(), AC.getAcHost(), issueId, matchId);
        return voted ? ok() : badRequest();
    }

    /**
     * Receives Jira issue webhooks. The body must be JSON with webhookEvent and issue, and the
     * issue is built from the payload itself rather than fetched. Any other event, or an update
     * without a changelog, is acknowledged with 200 and nothing else.
     */
    @AuthenticateJwtRequest
    public Result handleIssueUpdate()
    {
        JsonNode webhookJson = request().body().asJson();

        String webhookEvent = webhookJson.get("webhookEvent").asText();
        Issue issue = JsonIssueFactory.toIssue(webhookJson.get("issue"));
        AcHost acHost = AC.getAcHost();

        if ("jira:issue_created".equals(webhookEvent)) {

            // A newly created issue is scanned as a whole through scanIssue.
            scanService.scanIssue(AC.getUser().getOrNull(), acHost, issue);
        } else if ("jira:issue_updated".equals(webhookEvent) && webhookJson.has("changelog")) {
            Set<Long> attachmentIdsToScan = Sets.newHashSet();
            boolean scanDescription = false;

            // Each changelog item names a changed field, and the comparison is case-sensitive.
            // Only "description" marks the description for scanning, and only "Attachment" adds
            // the item's "to" value, read as a long, as an attachment id. A non-numeric "to" reads
            // as 0 under Jackson's asLong.
            ArrayNode changeItems = (ArrayNode) webhookJson.get("changelog").get("items");
            for(JsonNode changeItem : changeItems) {
                String field = changeItem.get("field").asText();
                if (field.equals("description")) {
                    scanDescription = true;
                } else if (field.equals("Attachment")) {
                    attachmentIdsToScan.add(changeItem.get("to").asLong());
                }
            }
            List<ScanItem> toScan = Lists.newArrayList();
            if (scanDescription)
                toScan.add(new IssueDescriptionScanItem(issue));
            // Only attachments that are both in the payload's issue and named in the changelog are
            // scanned, and they get no fixed matcher type, unlike those chosen in the manual form.
            for (Attachment attachment : issue.getAttachments()) {
                if (attachmentIdsToScan.contains(attachment.getId())) {
                    toScan.add(new AttachmentScanItem(issue, attachment));
                }
            }
            // An update that touches neither field leaves the list empty, and then no scan is
            // started.
            if (!toScan.isEmpty()) {
                scanService.scanItems(AC.getUser().getOrNull(), acHost, issue, toScan);
            }
        }
        return ok();
    }

    /**
     * Renders the result panel only when the report service says the issue has results; otherwise
     * it renders the fixed no-results view. Only scanned items with at least one match are listed,
     * while the plugin check below walks all items, including those without matches.
     */
    @AuthenticateJwtRequest
    @HasPermission(permission = Permission.VIEW_RESULTS)
    public Result showResults(Long issueId)
    {
        if (reportService.hasResults(AC.getUser().getOrNull(), AC.getAcHost(), issueId)) {
            List<ScannedItem> allResults = reportService.getResults(AC.getUser().getOrNull(), AC.getAcHost(), issueId);
            List<ScannedItem> resultsWithMatches = Lists.newArrayList(Iterables.filter(allResults, new Predicate<ScannedItem>() {
                @Override
                public boolean apply(ScannedItem scannedItem) {
                    return scannedItem.getMatches().size() > 0;
                }
            }));

            // Takes the property scan result of the first item, in report order, whose plugin list
            // contains an incompatible plugin. It stays null when no item has one, and the view
            // receives that null.
            PropertyScanResult pluginResult = null;
            for (ScannedItem result : allResults) {
                List<PluginInfo> plugins = result.getPropertyScanResult().getPlugins();
                if (hasNotCompatiblePlugins(plugins)) {
                    pluginResult = result.getPropertyScanResult();
                    break;
                }
            }

            // The project_id query parameter must be a decimal number; Long.parseLong throws
            // NumberFormatException when it is missing or not numeric.
            long projectId = Long.parseLong(request().getQueryString("project_id"));
            return ok(results.render(resultsWithMatches, issueId, projectId, pluginResult));
        } else {
            return ok(noresults.render());
        }
    }


    /**
     * Unlike showResults, this renders every scanned item, with or without matches, and does not
     * ask hasResults first, so an empty list goes straight to the tab view.
     */
    @AuthenticateJwtRequest
    @HasPermission(permission = Permission.VIEW_RESULTS)
    public Result showTabResults(Long issueId)
    {
        List<ScannedItem> results = reportService.getResults(AC.getUser().getOrNull(), AC.getAcHost(), issueId);
        return ok(resultstab.render(results));
    }

    /**
     * Remote condition for the scan controls; it answers with PermissionService's scan check for
     * the project and issue ids passed to this action.
     */
    @AuthenticateJwtRequest
    public Result isAllowedToScan(Long projectId, Long issueId)
    {
        return RemoteCondition.of(permissionService.hasPermissionToScan(AC.getUser().getOrNull(), AC.getAcHost(), projectId, issueId));
    }

    /**
     * Remote condition that is true only when the user may view results and the issue has results.
     * Because && short-circuits, the report service is never queried for a user without view
     * permission.
     */
    @AuthenticateJwtRequest
    public Result hasResults(Long projectId, Long issueId)
    {
        boolean permissionToView = permissionService.hasPermissionToView(AC.getUser().getOrNull(), AC.getAcHost(), projectId, issueId);
        return RemoteCondition.of(permissionToView && reportService.hasResults(AC.getUser().getOrNull(), AC.getAcHost(), issueId));
    }


    /**
     * True when PluginInfoHelper reports at least one plugin as incompatible, and false for an
     * empty list. For [compatible, incompatible], the any check reaches the second entry and
     * returns true.
     */
    private boolean hasNotCompatiblePlugins(List<PluginInfo> plugins) {
        return !plugins.isEmpty() && Iterables.any(plugins, new Predicate<PluginInfo>() {
                    @Override
                    public boolean apply(PluginInfo input) {
                        return PluginInfoHelper.isNotCompatible(input);
                    }
                });
    }
}
