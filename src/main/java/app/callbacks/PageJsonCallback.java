/*
 * Writes a translated title and description into one Page and passes the page on with true. A
 * failed request passes the page on unchanged, also with true.
 */
package app.callbacks;

import androidx.annotation.Nullable;

import app.model.Page;
import app.shopify.callbacks.ResultCallback2;
import app.translate.TranslationItem;

import java.util.ArrayList;

import org.json.JSONObject;

public class PageJsonCallback implements ResultCallback2 {
    /**
     * Holds the TranslationItem list built by translatePage, which parseResponse reads.
     */
    public final ArrayList pages;
    public final Page page;
    public final ResultCallback2 next;

    public PageJsonCallback(ArrayList pages, Page page, ResultCallback2 next) {
        this.pages = pages;
        this.page = page;
        this.next = next;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... params) {
        if(success) {
            JSONObject jsonObject = (JSONObject) params[0];
            ArrayList<TranslationItem> pages_translated = TranslationHelper.parseResponse(jsonObject,pages);
            Page page = this.page;
            for(TranslationItem translated : pages_translated) {
                // Only page items count, and the index is not read because every item refers to
                // the one page. Example: a reply with only a keyName item sets the title and
                // leaves the description as it was.
                if(translated.type.equals("page")) {
                    if(translated.key.equals("keyName")) {
                        page.setTitle(translated.translation);
                    } else if(translated.key.equals("keyDesc")) {
                        page.setDescription(translated.translation);
                    }
                }
            }
            next.onResult(true, page);
        } else {
            next.onResult(true, page);
        }
    }
}
