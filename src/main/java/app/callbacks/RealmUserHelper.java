/*
 * Reads go through a Realm the caller supplies, and every write goes through write, which calls
 * insertOrUpdate on the default instance. Products and collections may first pass through
 * ContentTranslator. Its reply reaches a SaveCallback subclass, which posts a ListUpdateTask to
 * the main looper to save and report. The many list savers below are all the same plain write
 * under different names.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import app.model.AppConfig;
import app.model.ContentItem;
import app.model.ListItem;
import app.model.Page;
import app.model.ShopSettings;
import app.shopify.callbacks.ResultCallback2;
import io.realm.Realm;
import model.UserAccount;

import java.util.List;

/**
 * The app's reads and writes of the local store. Each save writes into the default store and, where
 * a callback is given, reports the saved content to it with true.
 */
public class RealmUserHelper {

    /** The stored shop settings; a store that holds none gives empty settings. */
    public static ShopSettings getShopSettings(Realm realm) {
        ShopSettings settings = realm.where(ShopSettings.class).findFirst();
        // An unsaved ShopSettings is returned rather than null, so callers can read it without a
        // null check. The fallback is not written to the store.
        return settings != null ? settings : new ShopSettings();
    }

    public static ShopSettings getCatalogSettings(Realm realm) {
        // Delegates, so it gets the same empty-settings fallback.
        return getShopSettings(realm);
    }

    /** The signed-in customer, or null when nobody is signed in. */
    public static UserAccount getCustomer(Realm realm) {
        return realm.where(UserAccount.class).findFirst();
    }

    public static List<models.Article> findAll(Realm realm) {
        // The RealmResults is live and belongs to the given Realm, so it can only be used while
        // that Realm is open and on its thread.
        return realm.where(models.Article.class).findAll();
    }

    static void write(Object content) {
        // insertOrUpdate overwrites an object whose primary key already exists, so saving the same
        // item twice updates it instead of duplicating it.
        Realm.getDefaultInstance().insertOrUpdate(content);
    }

    static void write(Object content, ResultCallback2 callback) {
        write(content);
        // The callback hears of the save synchronously on the calling thread, with the content
        // itself as its only parameter.
        callback.onResult(true, content);
    }

    public static void saveProduct(ListItem product) {
        write(product);
    }

    /** With translation on, the product is translated first and then saved on the main thread. */
    public static void saveProduct(ListItem product, ResultCallback2 callback) {
        // Translation decides the thread. With it on, the write and the report happen later on the
        // main thread. With it off, both happen now on the calling thread.
        if (AppConfig.isTranslationEnabled()) {
            ContentTranslator.translateProduct(product, new MainThreadItemCallback(callback, product));
        } else {
            write(product, callback);
        }
    }

    /** With translation on, the products are translated first and then saved on the main thread. */
    public static void saveProducts(List products, ResultCallback2 callback) {
        if (AppConfig.isTranslationEnabled()) {
            // ProductCallback keeps the original list, so a failed translation still saves the
            // products untranslated.
            ContentTranslator.translateProducts(products, new ProductCallback(callback, products));
        } else {
            write(products, callback);
        }
    }

    public static void saveProductList(List products, ResultCallback2 callback) {
        saveProducts(products, callback);
    }

    /**
     * Saves a page of a category's products and reports it; their images come with the page's
     * product fields, so nothing more is fetched.
     */
    public static void fetchImages(List products, ResultCallback2 callback) {
        write(products, callback);
    }

    public static void saveItems(List items, ResultCallback2 callback) {
        write(items, callback);
    }

    /** Collections are translated by LangShop or by the translation service, whichever is on. */
    public static void saveCollections(List collections, ResultCallback2 callback) {
        // Either switch sends the list to the same ContentTranslator call. CollectionCallback's
        // variant 1 selects ListUpdateTask's collection save.
        if (AppConfig.isLangShopEnabled() || AppConfig.isTranslationEnabled()) {
            ContentTranslator.translateCollections(collections, new CollectionCallback(callback, collections));
        } else {
            write(collections, callback);
        }
    }

    public static void saveArticles(List articles, ResultCallback2 callback) {
        write(articles, callback);
    }

    public static void savePage(Page page) {
        write(page);
    }

    public static void saveContentItem(ContentItem item) {
        write(item);
    }

    public static void saveList(List list) {
        write(list);
    }

    public static void saveAll(List list) {
        write(list);
    }

    public static void cacheList(List list) {
        write(list);
    }

    public static void storeList(List list) {
        write(list);
    }

    public static void persistList(List list) {
        write(list);
    }

    public static void updateCategoryList(List categories) {
        write(categories);
    }

    public static void updateCategoryOrder(List categories) {
        write(categories);
    }

    public static void updateCategoryCache(List categories) {
        write(categories);
    }

    /**
     * The end of a translation: posts a ListUpdateTask that saves what the translation handed back
     * (or, on false, the list given here) on the main thread and reports it with true. ContentTranslator
     * casts to the subclass of the content it translates; variant picks the ListUpdateTask's save.
     */
    public static class SaveCallback implements ResultCallback2 {
        public final ResultCallback2 next;
        public final List list;
        /**
         * The subclasses below set 0 for products, 1 for collections and 2 for blogs.
         */
        public final int variant;

        SaveCallback(ResultCallback2 next, List list, int variant) {
            this.next = next;
            this.list = list;
            this.variant = variant;
        }

        @Override
        public void onResult(boolean success, Object... params) {
            // A new main-looper Handler is made for each reply, so the translator may call back
            // from any thread.
            new Handler(Looper.getMainLooper()).post(new ListUpdateTask(success, params, next, list, variant));
        }
    }

    /**
     * Each subclass only fixes the variant number, so a new kind of content needs its own subclass
     * and variant.
     */
    public static class ProductCallback extends SaveCallback {
        public ProductCallback(ResultCallback2 next, List products) {
            super(next, products, 0);
        }
    }

    public static class CollectionCallback extends SaveCallback {
        public CollectionCallback(ResultCallback2 next, List collections) {
            super(next, collections, 1);
        }
    }

    public static class BlogCallback extends SaveCallback {
        public BlogCallback(ResultCallback2 next, List blogs) {
            super(next, blogs, 2);
        }
    }
}
