/*
 * Builds an Issue from the Jira issue JSON returned by the REST API. toIssue reads the top-level
 * id and key and the fields object, and pairs each parsed timestamp with display text from
 * renderedFields when that section is present. safeText turns absent or non-text values into empty
 * strings. The id, project, reporter, attachment, created and updated values are read directly and
 * must be present.
 */
package com.atlassian.addon.connect.hercules.jira;

import com.atlassian.addon.connect.hercules.jira.model.Attachment;
import com.atlassian.addon.connect.hercules.jira.model.Issue;
import com.atlassian.addon.connect.hercules.jira.model.RenderedDate;
import com.atlassian.addon.connect.hercules.jira.model.User;
import com.atlassian.addon.connect.hercules.util.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.net.URI;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class JsonIssueFactory {
    /**
     * Joda's full ISO-8601 formatter with milliseconds and offset, used for every timestamp parsed
     * here.
     */
    private static final DateTimeFormatter ISO8601 = ISODateTimeFormat.dateTime();

    public static Issue toIssue(JsonNode issueJson) {
        Long issueId = issueJson.get("id").asLong();
        String key = safeText(issueJson, "key");
        RenderedDate created = getDate(issueJson, "created");
        RenderedDate updated = getDate(issueJson, "updated");
        JsonNode fields = issueJson.get("fields");

        Long projectId = fields.get("project").get("id").asLong();
        String summary = safeText(fields, "summary");
        String desc = safeText(fields, "description");

        // Empty when the issue was fetched without renderedFields, so the lookups below then give
        // a null display date.
        Map<Long, String> attachmentCreatedDates = getAttachmentPrettyDates(issueJson);

        List<Attachment> attachments = Lists.newArrayList();
        ArrayNode attachmentsJSON = (ArrayNode) fields.get("attachment");
        for (JsonNode attachmentJSON : attachmentsJSON) {
            long id = attachmentJSON.get("id").asLong();
            // The machine-readable timestamp comes from fields, while the display text for the
            // same attachment is matched by id in the rendered map.
            DateTime attachmentCreated = ISO8601.parseDateTime(attachmentJSON.get("created").asText());

            Attachment attachment = new Attachment(id,
                    safeText(attachmentJSON,"filename"),
                    new RenderedDate(attachmentCreated.toDate(), attachmentCreatedDates.get(id)),
                    null,
                    URI.create(safeText(attachmentJSON,"content")));
            attachments.add(attachment);
        }

        User reporter = JsonParser.parse(IOUtils.toInputStream(fields.get("reporter").toString()), User.class);
        User assignee = null;
        // Assignee may be missing from the JSON, and then the issue carries a null assignee; the
        // reporter above has no such guard.
        if (fields.has("assignee")) {
            assignee = JsonParser.parse(IOUtils.toInputStream(fields.get("assignee").toString()), User.class);
        }
        return new Issue(issueId, key, summary, projectId, created, updated, reporter, assignee, desc, attachments);
    }

    /**
     * Maps attachment id to its rendered created text; with ids 10 and 11 rendered, the result
     * holds exactly those two entries.
     */
    private static Map<Long, String> getAttachmentPrettyDates(JsonNode issueJson) {
        Map<Long, String> dates = Maps.newHashMap();
        if (issueJson.has("renderedFields")) {
            ArrayNode attachmentsJSON = (ArrayNode) issueJson.get("renderedFields").get("attachment");
            for (JsonNode renderedAttachment : attachmentsJSON) {
                Long attachmentId = renderedAttachment.get("id").asLong();
                String createdPretty = renderedAttachment.get("created").asText();
                dates.put(attachmentId, createdPretty);
            }
        }
        return dates;
    }

    /**
     * Reads the raw timestamp from fields and, if renderedFields exists, the display text under
     * the same field name; in that case both sections must contain the field.
     */
    private static RenderedDate getDate(final JsonNode node, String field) {
        JsonNode fields = node.get("fields");
        JsonNode renderedFields = node.get("renderedFields");
        String dateText = fields.get(field).asText();
        DateTime dateTime = ISO8601.parseDateTime(dateText);
        String prettyDate = null;
        if (renderedFields != null) {
            prettyDate = renderedFields.get(field).asText();
        }
        return new RenderedDate(dateTime.toDate(), prettyDate);
    }

    private static String safeText(final JsonNode node, String field) {
        // A missing field, JSON null or a non-string such as a number all give the empty string
        // rather than null.
        if (!node.has(field) || !node.get(field).isTextual()) {
            return "";
        } else {
            return node.get(field).asText();
        }
    }
}
