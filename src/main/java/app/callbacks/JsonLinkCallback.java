/*
 * Applies a translation reply to a list of collections. The JSON reply is parsed against the items
 * that were sent, and TranslationHelper.applyCollectionTranslations writes the results into the
 * collections. The next callback always receives the collections with true, whether they were
 * translated or not.
 */
package app.callbacks;

import androidx.annotation.Nullable;

import app.shopify.callbacks.ResultCallback2;
import app.translate.TranslationItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JsonLinkCallback implements ResultCallback2 {
    /**
     * Holds the TranslationItem list sent with the request, which parseResponse reads together
     * with the reply.
     */
    public final ArrayList list;
    public final List collections;
    public final ResultCallback2 next;

    public JsonLinkCallback(
            ArrayList list,
            List collections,
            ResultCallback2 next) {
        this.list = list;
        this.collections = collections;
        this.next = next;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... params) {
        if(success) {
            JSONObject jsonObject = (JSONObject) params[0];
            ArrayList<TranslationItem> jsonTranslationItems =
                    TranslationHelper.parseResponse(jsonObject, list);
            TranslationHelper.applyCollectionTranslations(collections, jsonTranslationItems);
            next.onResult(true, collections);
        } else {
            next.onResult(true, collections);
        }
    }
}
