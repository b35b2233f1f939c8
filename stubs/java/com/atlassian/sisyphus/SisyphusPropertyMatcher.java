// Stand-in for the outside Sisyphus pattern library: reads an application.xml properties document.
package com.atlassian.sisyphus;

import com.atlassian.addon.connect.hercules.service.model.sisyphus.PluginInfo;
import com.atlassian.addon.connect.hercules.service.model.sisyphus.PropertyScanResult;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SisyphusPropertyMatcher {

    public SisyphusPropertyMatcher() {
    }

    public PropertyScanResult match(InputStream applicationXml) {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            doc = factory.newDocumentBuilder().parse(applicationXml);
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable application properties document", e);
        }
        PropertyScanResult result = new PropertyScanResult();
        NodeList sections = doc.getElementsByTagName("section");
        for (int i = 0; i < sections.getLength(); i++) {
            Element section = (Element) sections.item(i);
            Map<String, String> properties = new LinkedHashMap<>();
            NodeList props = section.getElementsByTagName("property");
            for (int j = 0; j < props.getLength(); j++) {
                Element prop = (Element) props.item(j);
                properties.put(prop.getAttribute("name"), prop.getAttribute("value"));
            }
            result.addPropertySet(section.getAttribute("title"), properties);
        }
        NodeList plugins = doc.getElementsByTagName("plugin");
        for (int i = 0; i < plugins.getLength(); i++) {
            Element p = (Element) plugins.item(i);
            result.addPlugin(new PluginInfo(p.getAttribute("key"), p.getAttribute("name"), p.getAttribute("version"),
                    p.getAttribute("vendor"), p.getAttribute("status")));
        }
        return result;
    }
}
