/*
 * Builds TranslationItem lists for products, collections and orders, and sends them through a
 * lazily created Volley queue to either service. parse pairs the n-th answer with the n-th item.
 * mergeTranslations then writes each answer into the model at item.index, using key, subIndex and
 * childIndex to pick the field. Items keep their type and indexes, so one flat list can cover many
 * models.
 */
package app.callbacks;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.matkit.MatkitApplication;

import app.model.ContentItem;
import app.model.ListItem;
import app.model.ProductCollection;
import app.model.Variant;
import app.shopify.callbacks.JsonRequestWithHeaders;
import app.shopify.callbacks.ResultCallback2;
import app.shopify.callbacks.SearchResponseHandler;
import app.translate.TranslationItem;
import io.realm.Realm;
import models.StoreSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the texts of the content to translate, sends them to the store's translation service
 * (the "weglot" integration) or to LangShop, and writes the translations back.
 * Both services take the texts in a list and answer the translations in the same order, so the
 * n-th translation belongs to the n-th item sent.
 */
public class TranslationHelper {
    /** The queue translation requests go through; created on first use. */
    public static RequestQueue requestQueue;

    static RequestQueue getRequestQueue() {
        // The queue is created with the application instance as its context, so it outlives any
        // Activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(MatkitApplication.instance);
        }
        return requestQueue;
    }

    /** The service's address from the store's settings, with the store's API key. */
    public static String getTranslateUrl() {
        String url = StoreSettings.getIntegrationSetting("weglot", "url");
        // A missing url setting falls back to the service's default endpoint. The API key is
        // URI-encoded before it is appended as a query parameter.
        return (url != null ? url : "https://api.weglot.com/translate")
                + "?api_key=" + Uri.encode(StoreSettings.getIntegrationSetting("weglot", "apiKey"));
    }

    /** A product's title, description, option names and option values; index is its position. */
    public static ArrayList<TranslationItem> buildProductItems(ListItem product, int index) {
        ArrayList<TranslationItem> list = new ArrayList<>();
        // Title and description carry subIndex 0. add skips an empty one, so an item's position in
        // the list is not fixed per product.
        add(list, "product", "keyName", product.title, index, 0, 0);
        add(list, "product", "keyDesc", product.description, index, 0, 0);
        for (int i = 0; i < product.variantTypes.size(); i++) {
            // subIndex is the option's position in variantTypes; mergeTranslations uses it to
            // write the name back.
            add(list, "product", "keyVariantType", product.variantTypes.get(i).title, index, i, 0);
        }
        for (int i = 0; i < product.variants.size(); i++) {
            Variant variant = product.variants.get(i);
            for (int j = 0; j < variant.options.size(); j++) {
                // subIndex is the variant's position and childIndex the option's within it. A
                // product with 2 variants of 3 options each gives up to 6 keyVariantInfo items.
                add(list, "product", "keyVariantInfo", variant.options.get(j).title, index, i, j);
            }
        }
        return list;
    }

    public static ArrayList<TranslationItem> buildCollectionItems(List<ProductCollection> collections) {
        ArrayList<TranslationItem> list = new ArrayList<>();
        for (int i = 0; i < collections.size(); i++) {
            // index is the collection's position in the list passed here, which must be the same
            // list later given to mergeTranslations.
            add(list, "collection", "keyName", collections.get(i).title, i, 0, 0);
            add(list, "collection", "keyDesc", collections.get(i).description, i, 0, 0);
        }
        return list;
    }

    /**
     * The titles of the orders' line items (keyName) and of their variants (keyVariantType): index
     * is the order edge's position, subIndex the line item edge's.
     */
    public static ArrayList<TranslationItem> buildOrderItems(List orders) {
        ArrayList<TranslationItem> list = new ArrayList<>();
        for (int i = 0; i < orders.size(); i++) {
            // Each element of orders must be a p6_2, and each line item a u6_2; any other type
            // throws ClassCastException.
            List lineItems = ((com.shopify.buy3.b_2.p6_2) orders.get(i)).n().p().n();
            for (int j = 0; j < lineItems.size(); j++) {
                com.shopify.buy3.Storefront.OrderLineItem lineItem = ((com.shopify.buy3.b_2.u6_2) lineItems.get(j)).n();
                add(list, "order", "keyName", (String) lineItem.e("title"), i, j, 0);
                // When q() returns null, no keyVariantType item is added for that line item.
                if (lineItem.q() != null) {
                    add(list, "order", "keyVariantType", (String) lineItem.q().e("title"), i, j, 0);
                }
            }
        }
        return list;
    }

    /** Empty texts are not sent, as ContentTranslator does for pages and blogs. */
    static void add(ArrayList<TranslationItem> list, String type, String key, String text, int index,
                    int subIndex, int childIndex) {
        // TextUtils.isEmpty is true for null and for "", so missing titles never reach the
        // service.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TranslationItem item = new TranslationItem();
        item.type = type;
        item.key = key;
        item.index = index;
        item.subIndex = subIndex;
        item.childIndex = childIndex;
        item.text = text;
        list.add(item);
    }

    /**
     * Posts the texts to the service, from the store's language to the device's; the callback gets
     * (true, reply) or (false).
     */
    public static void requestTranslation(String url, ArrayList<TranslationItem> items, ResultCallback2 callback) {
        JSONArray words = new JSONArray();
        for (TranslationItem item : items) {
            // Each text becomes an object holding the text under w, with t fixed at 1, in item
            // order, which parse relies on.
            words.put(json("w", item.text, "t", 1));
        }
        // The target language is the device's default locale language, so the translation follows
        // the phone's setting. request_url is built from the stored shop domain.
        send(url, json("l_from", StoreSettings.getIntegrationSetting("weglot", "languageFrom"),
                "l_to", Locale.getDefault().getLanguage(), "words", words,
                "request_url", "https://" + RealmUserHelper.getShopSettings(Realm.getDefaultInstance()).getShopDomain()),
                callback, "translate");
    }

    /** The same for LangShop, which takes the store's key in the body. */
    public static void requestLangShopTranslation(String url, ArrayList<TranslationItem> items, ResultCallback2 callback) {
        JSONArray texts = new JSONArray();
        for (TranslationItem item : items) {
            // LangShop gets plain strings in item order.
            texts.put(item.text);
        }
        send(url, json("apiKey", StoreSettings.getIntegrationSetting("langshop", "apiKey"),
                "to", Locale.getDefault().getLanguage(), "texts", texts), callback, "langShop");
    }

    static void send(String url, JSONObject body, ResultCallback2 callback, String endpoint) {
        // Kind 4 takes SearchResponseHandler's default branches: the reply goes to the callback as it
        // is, and a failure is reported (under "Weglot") before the callback gets false.
        SearchResponseHandler handler = new SearchResponseHandler(callback, endpoint, 4);
        // The same handler object serves as both the success listener and the error listener.
        getRequestQueue().add(new JsonRequestWithHeaders(Request.Method.POST, url, body, handler, handler));
    }

    /** A JSON object of names and values; org.json refuses only a null name or a NaN. */
    static JSONObject json(Object... namesAndValues) {
        JSONObject object = new JSONObject();
        try {
            // Arguments are read as pairs. An odd count throws ArrayIndexOutOfBoundsException on
            // the last name, and a non-String name throws ClassCastException.
            for (int i = 0; i < namesAndValues.length; i += 2) {
                object.put((String) namesAndValues[i], namesAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown unchecked, which keeps callers free of
            // try blocks.
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    /** The items sent, each with the translation at its position in the reply's "to_words". */
    public static ArrayList<TranslationItem> parseResponse(JSONObject response, ArrayList<TranslationItem> requested) {
        return parse(response.optJSONArray("to_words"), requested);
    }

    /** A reply with more translations than items sent throws, and the caller's failure path runs. */
    static ArrayList<TranslationItem> parse(JSONArray translations, ArrayList<TranslationItem> requested) {
        ArrayList<TranslationItem> list = new ArrayList<>();
        // The loop follows the reply's length, not the items' length. With 3 items and 2
        // translations, the third item is left out of the result.
        for (int i = 0; i < translations.length(); i++) {
            // The same TranslationItem objects are filled in and returned, so the list passed in
            // also carries the translations.
            TranslationItem item = requested.get(i);
            item.translation = translations.optString(i);
            list.add(item);
        }
        return list;
    }

    public static void applyCollectionTranslations(List collections, ArrayList<TranslationItem> translated) {
        mergeTranslations(collections, translated);
    }

    /** Writes each translation into the content at its index, in the field its key names. */
    public static void mergeTranslations(List targetGroup, ArrayList<TranslationItem> translated) {
        for (TranslationItem item : translated) {
            // Each item's index must point into targetGroup, and every element there must be a
            // ContentItem. The variant keys further need a ListItem.
            ContentItem content = (ContentItem) targetGroup.get(item.index);
            // Unknown keys match no case and are skipped.
            switch (item.key) {
                case "keyName":
                    content.setTitle(item.translation);
                    break;
                case "keyDesc":
                    content.setDescription(item.translation);
                    break;
                case "keyVariantType":
                    ((ListItem) content).variantTypes.get(item.subIndex).setTitle(item.translation);
                    break;
                case "keyVariantInfo":
                    ((ListItem) content).variants.get(item.subIndex).options.get(item.childIndex).setTitle(item.translation);
                    break;
            }
        }
    }
}
