/*
 * Both checks read a StoreSettings integration setting and count the integration as on whenever
 * its apiKey is non-null, whatever that value is.
 */
package app.model;

import models.StoreSettings;

/**
 * Which translation the store has switched on: LangShop for collections, or the generic
 * translation service ("weglot" integration). LangShop takes priority.
 */
public class AppConfig {

    public static boolean isLangShopEnabled() {
        return StoreSettings.getIntegrationSetting("langshop", "apiKey") != null;
    }

    public static boolean isTranslationEnabled() {
        return StoreSettings.getIntegrationSetting("weglot", "apiKey") != null;
    }
}
