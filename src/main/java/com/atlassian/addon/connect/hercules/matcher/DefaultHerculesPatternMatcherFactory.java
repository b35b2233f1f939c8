/*
 * Picks the matcher factory for each scan item and builds its matcher, applying the tenant's
 * limits. The factories are tried in list order, text files first and zip archives second, and the
 * first acceptable one is used. An item wrapped in FixedTypeItemDecorator is matched to a factory
 * by type name, and any other item by canHandle. Attachments larger than the configured size, and
 * items no factory accepts, get no matcher.
 */
package com.atlassian.addon.connect.hercules.matcher;

import com.atlassian.addon.connect.hercules.scanitem.FixedTypeItemDecorator;
import com.atlassian.addon.connect.hercules.scanitem.ScanItem;
import com.atlassian.addon.connect.hercules.service.model.Configuration;
import com.atlassian.sisyphus.SisyphusPatternSource;
import com.atlassian.sisyphus.SisyphusPropertyMatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class DefaultHerculesPatternMatcherFactory implements HerculesPatternMatcherFactory {

    private final Configuration config;
    private final List<AttachmentMatcherFactory> factories;

    public DefaultHerculesPatternMatcherFactory(Configuration config, SisyphusPropertyMatcher propertyMatcher) {
        this.config = config;
        // The archive entry limit is read once from the configuration here, so later changes to
        // config do not reach the zip factory.
        this.factories = Arrays.asList(new TextFileMatcherFactory(),
                new ZipArchiveMatcherFactory(config.getArchiveMaxEntryCount(), propertyMatcher));
    }

    @Override
    public Iterable<HerculesPatternMatcher> createMatcher(SisyphusPatternSource patterns, ScanItem item) {
        AttachmentMatcherFactory factory = getMatcherFactory(item);
        // The size limit applies only to attachments. For example, with a limit of 1000, an
        // attachment of 1500 gets an empty list, while a description of the same size is still
        // scanned.
        if (factory == null || (item.getItemType() == ScanItem.TYPE_ATTACHMENT && item.getSize() > config.getAttachmentMaxSize())) {
            return Collections.emptyList();
        }
        return Collections.singletonList(factory.create(patterns, item));
    }

    @Override
    public Collection<String> getAvailableMatcherTypes() {
        // The names come in factory order: "Text File", then "Zip Archive".
        List<String> types = new ArrayList<>();
        for (AttachmentMatcherFactory factory : factories) {
            types.add(factory.getTypeName());
        }
        return types;
    }

    @Override
    public AttachmentMatcherFactory getMatcherFactory(ScanItem item) {
        for (AttachmentMatcherFactory factory : factories) {
            // A decorated item gets its factory by name even when canHandle would refuse it, and
            // an unknown name gives null.
            if (item instanceof FixedTypeItemDecorator
                    ? factory.getTypeName().equals(((FixedTypeItemDecorator) item).getMatcherType())
                    : factory.canHandle(item)) {
                return factory;
            }
        }
        return null;
    }
}
