/*
 * Main-thread step between a translation request and the next callback: on success, parseResponse
 * reads params[0] as the reply JSON against list, and mergeTranslations writes the result into
 * items; next then gets items either way.
 */
package app.runnables;

import app.callbacks.TranslationHelper;
import app.shopify.callbacks.ResultCallback2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Writes the translations of a products request into the products on the main thread, then hands
 * the products on with true. A failed request hands them on untranslated.
 */
public final class ProductTranslationTask implements Runnable {
    public final boolean success;
    public final Object[] params;
    public final ArrayList list;
    public final List items;
    public final ResultCallback2 next;

    public ProductTranslationTask(boolean success, Object[] params, ArrayList list, List items, ResultCallback2 next) {
        this.success = success;
        this.params = params;
        this.list = list;
        this.items = items;
        this.next = next;
    }

    @Override
    public void run() {
        if (success) {
            // Every item of the request is a product's, its index the product's position in items.
            TranslationHelper.mergeTranslations(items, TranslationHelper.parseResponse((JSONObject) params[0], list));
        }
        // true goes on even when the request failed, so a failed translation never holds up the
        // product list; the next step just gets untranslated items.
        next.onResult(true, items);
    }
}
