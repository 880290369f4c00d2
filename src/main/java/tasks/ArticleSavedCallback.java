/*
 * Adapts a save's result to a flag callback, forwarding only the success flag together with the
 * article held since construction and dropping whatever results the save reports.
 */
package tasks;

import app.shopify.callbacks.FlagResultCallback;
import app.shopify.callbacks.ResultCallback2;

/** Tells the callback how the save of a fetched article went, with the article. */
public final class ArticleSavedCallback implements ResultCallback2 {
    public final FlagResultCallback callback;
    public final models.Article article;

    public ArticleSavedCallback(FlagResultCallback callback, models.Article article) {
        this.callback = callback;
        this.article = article;
    }

    @Override
    public void onResult(boolean success, Object... results) {
        callback.onResult(success, article);
    }
}
