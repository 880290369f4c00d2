package app.shopify.callbacks;

import app.callbacks.RealmUserHelper;
import io.realm.Realm;

/**
 * Reports the outcome of an article fetch. When fromRealm is set, it reports success from stored
 * data; when nothing is stored, it reports failure as a fetch without stored data does.
 */
public final class ArticleFetchTask implements Runnable {
    public final boolean fromRealm;
    public final ResultCallback callback;
    public final Object[] ids;
    public final String source;
    public final boolean refresh;
    public final com.shopify.buy3.b_2.g8_2 query;
    public final n8.b_2 client;

    public ArticleFetchTask(boolean fromRealm, ResultCallback callback, Object[] ids, String source, boolean refresh, com.shopify.buy3.b_2.g8_2 query, n8.b_2 client) {
        this.fromRealm = fromRealm;
        this.callback = callback;
        this.ids = ids;
        this.source = source;
        this.refresh = refresh;
        this.query = query;
        this.client = client;
    }

    @Override
    public final void run() {
        boolean fromRealm = this.fromRealm;
        ResultCallback callback = this.callback;
        Object[] ids = this.ids;
        String source = this.source;
        boolean refresh = this.refresh;
        com.shopify.buy3.b_2.g8_2 query = this.query;
        n8.b_2 client = this.client;
        if (fromRealm) {
            if (RealmUserHelper.findAll(Realm.getDefaultInstance()).size() > 0) {
                // Only the first id is passed on. ids must hold at least one element.
                callback.onResult(true, ids[0], source, refresh);
                return;
            }
        }
        // Without stored data, the query and client are logged before failure is reported.
        ErrorReporter.report(query, client, "Shopify", "getBlogArticleByIds", null);
        callback.onResult(false);
    }
}
