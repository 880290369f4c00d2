/*
 * Starts translation of storefront content: product lists, pages, collections, blogs, a single
 * product and orders. Each method builds TranslationItem records that tag a text with a type, a
 * key and an index back into its source. It sends them through TranslationHelper with a callback
 * that writes the translations back and passes the content on. With LangShop enabled only
 * collections are sent, to the LangShop endpoint; otherwise the generic translate URL is used if
 * translation is enabled. When no request is made the callback gets false at once with no
 * parameters.
 */
package app.callbacks;

import android.text.TextUtils;

import com.matkit.MatkitApplication;
import com.matkit.base.util.AppUtils;

import io.swagger.client.model.CategoryDto;

import java.util.ArrayList;
import java.util.List;

import app.model.AppConfig;
import app.model.Blog;
import app.model.ListItem;
import app.model.Page;
import app.model.ProductCollection;
import app.shopify.callbacks.ResultCallback2;
import app.translate.TranslationItem;

public class ContentTranslator {

    /**
     * callback must be a RealmUserHelper.ProductCallback, because the branches that make no
     * request cast it, and any other type throws ClassCastException.
     */
    public static void translateProducts(List<ListItem> products,
                                         ResultCallback2 callback) {
        // LangShop takes precedence, so when both flags are set, products are not translated.
        if(AppConfig.isLangShopEnabled()) {
            ((RealmUserHelper.ProductCallback)callback)
                    .onResult(false, new Object[]{});
        } else if(AppConfig.isTranslationEnabled()){
            ArrayList<TranslationItem> list = new ArrayList<>();
            // Each product's items carry its position i, which lets the reply handler find the
            // product again.
            for(int i = 0; i < products.size(); i++) {
                list.addAll(TranslationHelper.buildProductItems(products.get(i),
                        i));
            }
            // MainThreadJsonCallback moves the reply to the main thread before it is applied.
            TranslationHelper.requestTranslation(TranslationHelper.getTranslateUrl(),
                    list,
                    new MainThreadJsonCallback(
                            list,products,callback));
        } else {
            ((RealmUserHelper.ProductCallback)callback)
                    .onResult(false, new Object[]{});
        }
    }

    /**
     * callback must be a MainThreadPageCallback for the casts in the branches that make no
     * request.
     */
    public static void translatePage(Page page,
                                     ResultCallback2 callback) {
        if(AppConfig.isLangShopEnabled()) {
            ((MainThreadPageCallback)callback)
                    .onResult(false, new Object[]{});
        } else if (AppConfig.isTranslationEnabled()) {
            ArrayList<TranslationItem> list = new ArrayList<>();
            // An empty title or description adds no item, and both items use index 0 because there
            // is only one page. When both are empty, the request goes out with an empty list.
            if(!TextUtils.isEmpty(page.getTitle())) {
                TranslationItem tItem = new TranslationItem();
                tItem.index = 0;
                tItem.key = "keyName";
                tItem.type = "page";
                tItem.text = page.getTitle();
                list.add(tItem);
            }
            if(!TextUtils.isEmpty(page.getDescription())) {
                TranslationItem tItem = new TranslationItem();
                tItem.index = 0;
                tItem.key = "keyDesc";
                tItem.type = "page";
                tItem.text = page.getDescription();
                list.add(tItem);
            }
            TranslationHelper.requestTranslation(TranslationHelper.getTranslateUrl(),
                    list,
                    new PageJsonCallback(
                            list, page, callback));
        } else {
            ((MainThreadPageCallback)callback)
                    .onResult(false, new Object[]{});
        }
    }

    public static void translateCollections(List<ProductCollection> collections,
                                            ResultCallback2 callback) {
        if(AppConfig.isLangShopEnabled()) {
            // The current time is taken before matching and handed to LangShopCallback.
            long offset = System.currentTimeMillis();
            // With a null or empty category list, no request is made and the callback gets false.
            if(MatkitApplication.instance.categories != null && MatkitApplication.instance.categories.size() > 0) {
                // only collections that match a known category are sent
                ArrayList<ProductCollection> c_list = new ArrayList<>();
                for(ProductCollection c : collections) {
                    for(CategoryDto _c : MatkitApplication.instance.categories) {
                        // A category matches only when b() is non-null with a non-empty string
                        // form and its normalized c() equals the collection's normalized id. The
                        // break keeps a collection from being added twice when several categories
                        // match.
                        if(_c.b() != null && !TextUtils.isEmpty(_c.b().toString())
                                && AppUtils.normalizeId(_c.c())
                                .equals(AppUtils.normalizeId(c.getId()))){
                            c_list.add(c);
                            break;
                        }
                    }
                }
                ArrayList<TranslationItem> list =
                        TranslationHelper.buildCollectionItems(c_list);
                // LangShopCallback gets the matched subset, the full collection list and the
                // items, which are built from the subset only.
                TranslationHelper.requestLangShopTranslation("https://api.langshop.app/translate", list,
                        new LangShopCallback(list, c_list,
                                collections, offset, callback));
            } else {
                ((RealmUserHelper.CollectionCallback)callback)
                        .onResult(false, new Object[]{});
            }
        } else if(AppConfig.isTranslationEnabled()){
            // This path sends every collection, with no category filter.
            ArrayList<TranslationItem> list =
                    TranslationHelper.buildCollectionItems(collections);
            TranslationHelper.requestTranslation(TranslationHelper.getTranslateUrl(),
                    list,
                    new JsonLinkCallback(
                        list,collections, callback));
        } else {
            ((RealmUserHelper.CollectionCallback)callback)
                    .onResult(false, new Object[]{});
        }
    }

    public static void translateBlogs(List<Blog> blogs,
                                      ResultCallback2 callback) {
        // callback must be a RealmUserHelper.BlogCallback for the casts in the branches that make
        // no request.
        if(AppConfig.isLangShopEnabled()) {
            ((RealmUserHelper.BlogCallback)callback)
                    .onResult(false, new Object[]{});
        } else if(AppConfig.isTranslationEnabled()) {
            ArrayList<TranslationItem> list = new ArrayList<>();
            for(int i = 0; i < blogs.size(); i++) {
                Blog blog = blogs.get(i);
                // Example: blog A with a title and a description and blog B with a title only give
                // the items (0, keyName), (0, keyDesc) and (1, keyName).
                ArrayList<TranslationItem> _list = new ArrayList<>();
                if(!TextUtils.isEmpty(blog.getTitle())) {
                    TranslationItem tItem = new TranslationItem();
                    tItem.index = i;
                    tItem.key = "keyName";
                    tItem.type = "blog";
                    tItem.text = blog.getTitle();
                    _list.add(tItem);
                }
                if(!TextUtils.isEmpty(blog.getDescription())) {
                    TranslationItem tItem = new TranslationItem();
                    tItem.index = i;
                    tItem.key = "keyDesc";
                    tItem.type = "blog";
                    tItem.text = blog.getDescription();
                    _list.add(tItem);
                }
                list.addAll(_list);
            }
            // The item list is the first argument and the blogs the second; BlogJsonCallback
            // parses with the first and indexes into the second.
            TranslationHelper
                    .requestTranslation(TranslationHelper.getTranslateUrl(),
                            list,
                            new BlogJsonCallback(
                                    list,
                                    blogs,callback));
        } else {
            ((RealmUserHelper.BlogCallback)callback)
                    .onResult(false, new Object[]{});
        }
    }

    /**
     * One product, as translateProducts does for a list; ProductJsonCallback writes the reply into
     * it and hands it on.
     */
    public static void translateProduct(ListItem product, ResultCallback2 callback) {
        // Unlike the list methods, this one does not cast the callback, so any ResultCallback2
        // works; every item for the product carries index 0.
        if (AppConfig.isTranslationEnabled() && !AppConfig.isLangShopEnabled()) {
            ArrayList<TranslationItem> list = TranslationHelper.buildProductItems(product, 0);
            TranslationHelper.requestTranslation(TranslationHelper.getTranslateUrl(), list,
                    new ProductJsonCallback(list, product, callback));
        } else {
            callback.onResult(false, new Object[]{});
        }
    }

    /**
     * The titles of the orders' line items and variants (order edges of a storefront reply), which
     * OrderJsonCallback writes into the reply objects before handing the orders on with true. Like
     * products they are not sent to LangShop; with no translation the callback gets false at once,
     * and the orders stay as they are.
     */
    public static void translateOrders(List orders, ResultCallback2 callback) {
        // The same orders list feeds buildOrderItems and OrderJsonCallback, so the items' index
        // and subIndex point back into it.
        if (AppConfig.isTranslationEnabled() && !AppConfig.isLangShopEnabled()) {
            ArrayList<TranslationItem> list = TranslationHelper.buildOrderItems(orders);
            TranslationHelper.requestTranslation(TranslationHelper.getTranslateUrl(), list,
                    new OrderJsonCallback(list, orders, callback));
        } else {
            callback.onResult(false, new Object[]{});
        }
    }
}
