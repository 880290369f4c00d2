/*
 * Writes a translation reply into order response objects of the Shopify storefront client, then
 * passes the orders on. Items of type order with key keyName or keyVariantType are located by
 * index and subIndex, and their response field maps get a new title value. Items with other types
 * or keys are skipped. The next callback receives the orders with true, whether or not the request
 * succeeded.
 */
package app.callbacks;

import androidx.annotation.Nullable;

import app.shopify.callbacks.ResultCallback2;
import app.translate.TranslationItem;

import com.shopify.buy3.b_2.p6_2;
import com.shopify.buy3.b_2.u6_2;
import com.shopify.graphql.support.AbstractResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderJsonCallback implements ResultCallback2 {
    /**
     * Holds the TranslationItem list that was sent: ContentTranslator.translateOrders passes its
     * items as this argument, and parseResponse reads it.
     */
    public final ArrayList orders;
    /**
     * Holds the orders, and each item's index selects one of them.
     */
    public final List list;
    public final ResultCallback2 next;

    public OrderJsonCallback(ArrayList orders, List list, ResultCallback2 next) {
        this.orders = orders;
        this.list = list;
        this.next = next;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... params) {
        if(success) {
            JSONObject jsonObject = (JSONObject) params[0];
            ArrayList<TranslationItem> orders_translated = TranslationHelper.parseResponse(jsonObject,orders);
            List list = this.list;
            for(TranslationItem translated : orders_translated) {
                if(translated.type.equals("order")) {
                    if(translated.key.equals("keyName")) {
                        String text = translated.translation;
                        // index picks the order, and subIndex picks an element of the list reached
                        // through n().p().n(); that element's n() response gets the new title.
                        p6_2 item = (p6_2) list.get(translated.index);
                        u6_2 productItem =
                                (u6_2) item.n().p().n().get(translated.subIndex);
                        AbstractResponse response = productItem.n();
                        // The title is replaced by putting the text into the response's field map
                        // under "title".
                        response.h
                                .put("title",text);
                    } else if(translated.key.equals("keyVariantType")) {
                        String text = translated.translation;
                        p6_2 item = (p6_2) list.get(translated.index);
                        u6_2 productItem =
                                (u6_2) item.n().p().n().get(translated.subIndex);
                        // For keyVariantType the title goes into the response one step further,
                        // through q(), using the same index and subIndex.
                        AbstractResponse response = productItem.n().q();
                        response.h
                                        .put("title",text);
                    }
                }
            }
            next.onResult(true, list);
        } else {
            next.onResult(true, list);
        }
    }
}
