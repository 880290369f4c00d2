/*
 * Sits between a LangShop request and the next callback. It keeps the items sent, the collections
 * their indexes point into, and the full collection list, so the next step always receives every
 * collection.
 */
package app.callbacks;

import androidx.annotation.Nullable;

import app.model.ProductCollection;
import app.shopify.callbacks.ResultCallback2;
import app.translate.TranslationItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Writes LangShop's translations into the collections that were sent (the items' indexes count in
 * matched) and hands on all the collections with true; a failed request hands them on untranslated.
 */
public class LangShopCallback implements ResultCallback2 {
    public final ArrayList<TranslationItem> list;
    public final ArrayList<ProductCollection> matched;
    public final List<ProductCollection> collections;
    /** When the request started, in milliseconds. */
    public final long offset;
    public final ResultCallback2 next;

    public LangShopCallback(ArrayList<TranslationItem> list, ArrayList<ProductCollection> matched,
                            List<ProductCollection> collections, long offset, ResultCallback2 next) {
        this.list = list;
        this.matched = matched;
        this.collections = collections;
        this.offset = offset;
        this.next = next;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... params) {
        // On success params[0] must be the reply JSONObject. Its "texts" array is paired by
        // position with list, and each translation is written into matched at the item's index.
        if (success) {
            TranslationHelper.applyCollectionTranslations(matched,
                    TranslationHelper.parse(((JSONObject) params[0]).optJSONArray("texts"), list));
        }
        // True is passed on both paths, so the next step cannot tell a failed translation from a
        // successful one.
        next.onResult(true, collections);
    }
}
