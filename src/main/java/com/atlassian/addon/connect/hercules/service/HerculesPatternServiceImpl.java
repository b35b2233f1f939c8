/*
 * Loads Sisyphus pattern sets from the URLs of a tenant's stored sources and builds results from
 * them. getPatterns fetches each source of a project inside a transaction and merges whatever
 * loads. It also updates lastRefreshed and activePatternCount on the managed entities, so those
 * values are saved at commit. getVoteReport reads the source in a short transaction and fetches
 * its patterns outside one. It then sums the stored match votes per pattern and cuts the top and
 * bottom of the ranking. validateAndAdd loads the URL once to prove it works before storing it.
 */
package com.atlassian.addon.connect.hercules.service;

import static com.atlassian.addon.connect.hercules.util.Utils.LOGGER;
import static com.atlassian.addon.connect.hercules.util.Utils.inTransaction;

import com.atlassian.addon.connect.hercules.controllers.form.HerculesPatternForm;
import com.atlassian.addon.connect.hercules.persistence.models.HerculesMatch;
import com.atlassian.addon.connect.hercules.persistence.models.HerculesPatternSource;
import com.atlassian.addon.connect.hercules.persistence.models.HerculesProject;
import com.atlassian.addon.connect.hercules.service.model.PatternSource;
import com.atlassian.addon.connect.hercules.service.model.PatternVotes;
import com.atlassian.addon.connect.hercules.service.model.VoteReport;
import com.atlassian.connect.play.java.AcHost;
import com.atlassian.fugue.Either;
import com.atlassian.fugue.Option;
import com.atlassian.sisyphus.SisyphusPattern;
import com.atlassian.sisyphus.SisyphusPatternSource;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

import play.data.Form;

@Singleton
public class HerculesPatternServiceImpl implements HerculesPatternService {
    /**
     * This caps both the top and the bottom list of a vote report.
     */
    private static final int REPORT_SIZE = 10;

    @Override
    public SisyphusPatternSource getPatterns(String userId, final AcHost tenant, final Long projectId) {
        return inTransaction(() -> {
            List<SisyphusPatternSource> loaded = new ArrayList<SisyphusPatternSource>();
            HerculesProject project = HerculesProject.findByProjectId(tenant.getKey(), projectId).getOrNull();
            if (project != null) {
                // A source that fails to load is skipped with a warning. Its lastRefreshed and
                // count stay unchanged, and the other sources still load.
                for (HerculesPatternSource source : project.patternSources) {
                    try {
                        SisyphusPatternSource patterns = SisyphusPatternSource.load(new URL(source.url));
                        // No persist call is needed: the source was loaded in this transaction, so
                        // these changes are written when it commits.
                        source.lastRefreshed = new Date();
                        source.activePatternCount = patterns.size();
                        loaded.add(patterns);
                    } catch (Exception e) {
                        LOGGER.warn("Unable to load pattern source '" + source.url + "': " + e.getMessage());
                    }
                }
            }
            // Returns an empty pattern source when the project is unknown or no source loaded;
            // otherwise the loaded sets are merged.
            return loaded.isEmpty() ? new SisyphusPatternSource(new ArrayList<SisyphusPattern>()) : SisyphusPatternSource.merge(loaded);
        });
    }

    @Override
    public Iterable<PatternSource> getAllPatterns(String userId, final AcHost tenant) {
        return inTransaction(() -> {
            List<PatternSource> ret = new ArrayList<PatternSource>();
            for (HerculesPatternSource source : HerculesPatternSource.findAll(tenant.getKey())) {
                ret.add(new PatternSource(source));
            }
            return ret;
        });
    }

    /**
     * Sums the votes of the tenant's matches whose pattern is one of the source's current patterns.
     */
    @Override
    public Option<VoteReport> getVoteReport(String userId, final AcHost tenant, final Long patternSourceId) {
        // The lookup copies the entity into a PatternSource, so the network load below uses data
        // that does not depend on the closed transaction.
        final PatternSource source = inTransaction(() -> {
            HerculesPatternSource found = HerculesPatternSource.findById(tenant.getKey(), patternSourceId).getOrNull();
            return found == null ? null : new PatternSource(found);
        });
        if (source == null) {
            return Option.none();
        }
        final List<String> patternIds = new ArrayList<String>();
        // A failed load leaves patternIds empty. The result is then a report with empty lists, not
        // none.
        try {
            for (SisyphusPattern pattern : SisyphusPatternSource.load(new URL(source.getPatternSourceURL())).getPatterns()) {
                patternIds.add(pattern.getId());
            }
        } catch (Exception e) {
            LOGGER.warn("Unable to load pattern source '" + source.getPatternSourceURL() + "': " + e.getMessage());
        }
        final Map<String, Long> sums = new HashMap<String, Long>();
        // When there are no pattern ids, the match query is skipped altogether.
        if (!patternIds.isEmpty()) {
            inTransaction(() -> {
                for (HerculesMatch match : HerculesMatch.findByPatternIds(tenant.getKey(), patternIds)) {
                    for (Integer vote : match.votes.values()) {
                        // All vote values of every match are summed per pattern id. For example,
                        // votes 1, 1 and -1 give 1. Patterns with no matches get no entry.
                        sums.merge(match.patternId, (long) vote, Long::sum);
                    }
                }
                return null;
            });
        }
        List<PatternVotes> all = new ArrayList<PatternVotes>();
        for (Map.Entry<String, Long> entry : sums.entrySet()) {
            all.add(new PatternVotes(entry.getKey(), entry.getValue()));
        }
        // Votes are sorted in descending order, with ties broken by pattern id in ascending order.
        // For example, A=5, B=5, C=-2 sorts as A, B, C.
        Collections.sort(all, Comparator.comparingLong(PatternVotes::getVotes).reversed().thenComparing(PatternVotes::getPatternId));
        // The sublist is copied because the list it views is reversed on the next line.
        List<PatternVotes> top = new ArrayList<PatternVotes>(all.subList(0, Math.min(REPORT_SIZE, all.size())));
        // Reversing gives ascending votes with ties in descending id order. With fewer than twice
        // REPORT_SIZE patterns, a pattern can appear in both lists; for example, three patterns
        // give top A, B, C and bottom C, B, A.
        Collections.reverse(all);
        List<PatternVotes> bottom = new ArrayList<PatternVotes>(all.subList(0, Math.min(REPORT_SIZE, all.size())));
        return Option.some(new VoteReport(source, top, bottom));
    }

    @Override
    public Either<Form<HerculesPatternForm>, PatternSource> validateAndAdd(String userId, final AcHost tenant, Form<HerculesPatternForm> form) {
        // Returns a form that already has errors unchanged, before any network load.
        if (form.hasErrors()) {
            return Either.left(form);
        }
        final String url = form.get().getPatternSourceURL();
        final SisyphusPatternSource patterns;
        try {
            // A malformed URL or a failed fetch puts an error on the field, and nothing is stored.
            patterns = SisyphusPatternSource.load(new URL(url));
        } catch (Exception e) {
            LOGGER.info("Unable to load pattern source '" + url + "': " + e.getMessage());
            form.reject("patternSourceURL", "The pattern source could not be loaded from this URL.");
            return Either.left(form);
        }
        // The source is stored with the number of patterns just loaded. create sets lastRefreshed
        // to now.
        return Either.right(inTransaction(() -> new PatternSource(HerculesPatternSource.create(tenant.getKey(), url, patterns.size()))));
    }

    @Override
    public Map<Long, String> getPatternSourceNames(final AcHost tenant) {
        return inTransaction(() -> {
            // The LinkedHashMap keeps findAll's ascending id order in the returned map.
            Map<Long, String> ret = new LinkedHashMap<Long, String>();
            for (HerculesPatternSource source : HerculesPatternSource.findAll(tenant.getKey())) {
                ret.put(source.id, source.url);
            }
            return ret;
        });
    }
}
