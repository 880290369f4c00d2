/*
 * Parses a translation reply against the items that were sent and merges the results into
 * targetGroup through TranslationHelper.mergeTranslations, then passes targetGroup on. A failed
 * request still reaches the next callback with true and the group unchanged.
 */
package app.callbacks;

import androidx.annotation.Nullable;

import app.shopify.callbacks.ResultCallback2;
import app.translate.TranslationItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class JsonMergeCallback implements ResultCallback2 {
    public final ArrayList list;
    public final List targetGroup;
    public final ResultCallback2 next;

    public JsonMergeCallback(
            ArrayList list,
            List targetGroup,
            ResultCallback2 next) {
        this.list = list;
        this.targetGroup = targetGroup;
        this.next = next;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... params) {
        if(success) {
            JSONObject jsonObject = (JSONObject) params[0];
            ArrayList<TranslationItem> jsonTranslationItems =
                    TranslationHelper.parseResponse(jsonObject, list);
            TranslationHelper.mergeTranslations(targetGroup, jsonTranslationItems);
            next.onResult(true, targetGroup);
        } else {
            // The group is handed on as it was.
            next.onResult(true, targetGroup);
        }
    }
}
