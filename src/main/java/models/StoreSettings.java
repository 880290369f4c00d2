/*
 * Every getter re-reads and re-parses the stored JSON through config(), so a newly stored
 * configuration takes effect at once and nothing is cached. Missing or unparsable JSON becomes an
 * empty object, so the getters fall back to null, false, empty text or an empty list.
 */
package models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.matkit.MatkitApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's settings, read from the configuration the start-up screen stored ("initialDataJson"):
 * the store currency, the currency groups and the settings of each integration.
 */
public class StoreSettings {

    public static JSONObject config() {
        try {
            // With no stored value, the default {} parses to an empty object.
            return new JSONObject(MatkitApplication.instance.preferences.getString("initialDataJson", "{}"));
        } catch (JSONException e) {
            // Malformed stored text is treated the same as having no configuration.
            return new JSONObject();
        }
    }

    /** A setting of an integration as text, or null when the integration or the key is absent. */
    public static String getIntegrationSetting(String integration, String key) {
        JSONObject settings = config().optJSONObject("integrations");
        settings = settings == null ? null : settings.optJSONObject(integration);
        // has() guards opt(), and the result is turned to text, so a number setting of 5 comes
        // back as the text 5.
        return settings == null || !settings.has(key) ? null : settings.opt(key).toString();
    }

    /** Multi-currency is the "shopneymc" integration. */
    public static boolean isMultiCurrencyEnabled() {
        JSONObject integrations = config().optJSONObject("integrations");
        // Presence alone is enough: even an empty settings object under shopneymc turns
        // multi-currency on.
        return integrations != null && integrations.has("shopneymc");
    }

    public static String getStoreCurrency() {
        return config().optString("storeCurrency", "");
    }

    public static List<CurrencyGroup> getCurrencyGroups() {
        List<CurrencyGroup> groups = new Gson().fromJson(config().optString("currencyGroups", "[]"),
                new TypeToken<ArrayList<CurrencyGroup>>() { }.getType());
        // Gson yields null for the text null, so callers always get a list.
        return groups == null ? new ArrayList<>() : groups;
    }

    public static void setSelectedCurrency(String currency) {
        // apply writes in the background, under a key separate from initialDataJson, so the stored
        // configuration is left untouched.
        MatkitApplication.instance.preferences.edit().putString("shopneyMCSelectedCurrencyCode", currency).apply();
    }
}
