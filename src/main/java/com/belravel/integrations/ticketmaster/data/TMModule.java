package com.belravel.integrations.ticketmaster.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A module shown under each order's tickets: <module id="…" type="…"> with its parameters
 * (wallet_url, order_url, thumbnail_image_url) and, for a custom module, its <button>s.
 */
public class TMModule {
    public enum Module {
        CONCESSIONS,
        SEAT_UPGRADES,
        DIRECTIONS,
        TICKET_ACTIONS,
        CUSTOM_THUMBNAIL,
        /** A type that this app version doesn't know: nothing is shown for it. */
        UNKNOWN;

        /** The type's name in any case, e.g. "seat_upgrades"; UNKNOWN for any other text. */
        public static Module moduleFromString(String type) {
            // UNKNOWN is skipped, so it comes back only as the fallback. A null or blank type also
            // gives UNKNOWN.
            for (Module module : values()) {
                if (module != UNKNOWN && module.name().equals(type == null ? null : type.trim().toUpperCase(Locale.ROOT))) {
                    return module;
                }
            }
            return UNKNOWN;
        }
    }

    public static class Parameters {
        private final String walletUrl;
        private final String orderUrl;
        private final String thumbnailImageUrl;

        Parameters(Node node) {
            walletUrl = node.getTextForChild("wallet_url");
            orderUrl = node.getTextForChild("order_url");
            thumbnailImageUrl = node.getTextForChild("thumbnail_image_url");
        }

        public String getWalletUrl() {
            return walletUrl;
        }

        public String getOrderUrl() {
            return orderUrl;
        }

        public String getThumbnailImageUrl() {
            return thumbnailImageUrl;
        }
    }

    private final String id;
    private final String type;
    private final Parameters parameters;
    private final List<TMModuleButton> buttons = new ArrayList<>();

    public TMModule(Node node) {
        id = node.getAttributeWithName("id");
        // The raw attribute text is kept; moduleFromString maps it to a Module when needed.
        type = node.getAttributeWithName("type");
        // The parameters are direct children of <module> itself, so the module node is passed
        // rather than a child.
        parameters = new Parameters(node);
        // Buttons keep document order; a module without <button> children has an empty list.
        for (Node button : node.getChildrenWithName("button")) {
            buttons.add(new TMModuleButton(button));
        }
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public List<TMModuleButton> getButtons() {
        return buttons;
    }
}
