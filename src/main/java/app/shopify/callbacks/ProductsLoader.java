/*
 * Runs once with a query result and the products collected so far. It builds a fresh RealmList
 * from those products, so the caller's list is only read, and maps the page's edges with
 * ShopifyModelMapper.fromEdges. The mapped list goes to RealmUserHelper.saveProducts with a
 * ProductsPageCallback that carries every search parameter, so paging can continue after the save.
 * An empty page skips saving and reports straight to the listener.
 */
package app.shopify.callbacks;

import android.app.Activity;

import app.callbacks.ShopifyModelMapper;
import app.callbacks.ProductPageListener;
import app.callbacks.RealmUserHelper;
import app.model.ListItem;
import app.models.SortOption;

import com.shopify.buy3.b_2.f8_2;
import com.shopify.buy3.b_2.n7_2;
import com.shopify.buy3.b_2.q7_2;

import io.realm.RealmList;
import java.util.List;

/**
 * Turns one page of a products query into ListItem objects, saves them, and passes paging on to
 * ProductsPageCallback.
 */
public final class ProductsLoader implements Runnable {

    public ProductsLoader(RealmList products, n8.b_2 state, Activity activity,
                          String query, String categoryId, List dataList,
                          SortOption sortParameter, ProductPageListener callback) {
        this.cachedProducts = products;
        this.state = state;
        this.activity = activity;
        this.query = query;
        this.collectionId = categoryId;
        this.filters = dataList;
        this.sortOption = sortParameter;
        this.callback = callback;
    }

    /**
     * May be null; in that case the accumulation starts from an empty list.
     */
    public final RealmList cachedProducts;
    public final n8.b_2 state;
    public final Activity activity;
    public final String query;
    public final String collectionId;
    public final List filters;
    public final SortOption sortOption;
    public final ProductPageListener callback;

    @Override
    public final void run() {
        RealmList products = this.cachedProducts;
        n8.b_2 state = this.state;
        Activity activity = this.activity;
        String searchTerm = this.query;
        String categoryId = this.collectionId;
        List dataList = this.filters;
        SortOption sortParameter = this.sortOption;
        ProductPageListener callback = this.callback;
        // A new list is built so that later pages are appended to this copy and not to the list
        // the caller passed in.
        RealmList resultList = new RealmList();
        if (products != null) {
            resultList.addAll(products);
        }
        // state must be a n8.b_2.b_3 whose data holds a "products" field. Anything else
        // fails the cast.
        n7_2 searchResponse = (n7_2) ((f8_2) ((n8.b_2.b_3) state).a.b).e("products");
        // Each q7_2 is one edge of the page; their count decides between saving and reporting at
        // once.
        List<q7_2> searchResponseData = searchResponse.n();
        if (searchResponseData.size() > 0) {
            RealmList<ListItem> valueList = ShopifyModelMapper.fromEdges(searchResponseData);
            RealmUserHelper.saveProducts(valueList,
                    new ProductsPageCallback(resultList, searchResponse, activity, searchTerm, categoryId, dataList, searchResponseData,
                            sortParameter, callback));
        } else {
            // An empty page reports an empty list, a null cursor argument and a count of 0, not
            // the products carried in from earlier pages, together with the o().n() flag of the
            // response.
            callback.onPageLoaded(new RealmList(), null, 0,
                    searchResponse.o().n());
        }
    }
}
