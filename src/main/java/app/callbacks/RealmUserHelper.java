package app.callbacks;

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
        return settings != null ? settings : new ShopSettings();
    }

    public static ShopSettings getCatalogSettings(Realm realm) {
        return getShopSettings(realm);
    }

    /** The signed-in customer, or null when nobody is signed in. */
    public static UserAccount getCustomer(Realm realm) {
        return realm.where(UserAccount.class).findFirst();
    }

    public static List<models.Article> findAll(Realm realm) {
        return realm.where(models.Article.class).findAll();
    }

    static void write(Object content) {
        Realm.getDefaultInstance().insertOrUpdate(content);
    }

    static void write(Object content, ResultCallback2 callback) {
        write(content);
        callback.onResult(true, content);
    }

    public static void saveProduct(ListItem product) {
        write(product);
    }

    public static void saveProduct(ListItem product, ResultCallback2 callback) {
        write(product, callback);
    }

    public static void saveProducts(List products, ResultCallback2 callback) {
        write(products, callback);
    }

    public static void saveProductList(List products, ResultCallback2 callback) {
        write(products, callback);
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

    public static void saveCollections(List collections, ResultCallback2 callback) {
        write(collections, callback);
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
}
