/*
 * Each check reads one StoreSettings integration setting: Searchspring counts as on when its
 * siteId is non-null, and Boost when its shop is; getSearchspringSiteId returns that same siteId.
 */
package app.models;

import models.StoreSettings;

/**
 * The search integrations the store has switched on, from the stored integration settings.
 */
public class Integrations {

    public static boolean isSearchspringEnabled() {
        return StoreSettings.getIntegrationSetting("searchspring", "siteId") != null;
    }

    public static String getSearchspringSiteId() {
        return StoreSettings.getIntegrationSetting("searchspring", "siteId");
    }

    public static boolean isBoostEnabled() {
        return StoreSettings.getIntegrationSetting("boost", "shop") != null;
    }

    /** Whether Boost searches list only products in stock. */
    public static boolean showOnlyAvailable() {
        // Only the exact string "true" counts, compared case-sensitively; null or any other value
        // gives false, and the literal on the left keeps a null setting from throwing.
        return "true".equals(StoreSettings.getIntegrationSetting("boost", "showOnlyAvailable"));
    }
}
