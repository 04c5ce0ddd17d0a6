package com.belravel.integrations.ticketmaster.data;

import com.belravel.common.android.xml.Node;

/**
 * A button of a custom module: <button id="…" label="…" link_url="…"/>, the link an app link or a
 * web address.
 */
public class TMModuleButton {
    private final String id;
    private final String label;
    private final String linkUrl;

    /**
     * All three attributes are stored as given, with no trimming.
     */
    public TMModuleButton(Node node) {
        id = node.getAttributeWithName("id");
        label = node.getAttributeWithName("label");
        linkUrl = node.getAttributeWithName("link_url");
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
