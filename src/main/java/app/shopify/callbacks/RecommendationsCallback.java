/*
 * Handles a product recommendations response in two steps chosen by the constructor used. Mode 0
 * only posts a MainThreadReplyTask to the main thread. Mode 1 filters out design-tagged products,
 * maps the rest to ListItem with ShopifyModelMapper and saves them through RealmUserHelper, whose
 * result reaches the callback through ResultForwarder. A null or empty recommendation list and
 * every error path report false.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.realm.RealmList;
import java.util.ArrayList;
import java.util.List;

public final class RecommendationsCallback implements kotlin.jvm.functions.Function1 {

    /**
     * The constructors set this to 0 or 1 only, matching the two switch cases.
     */
    public final int mode;
    public final ResultCallback callback;
    public final com.shopify.buy3.b_2.g8_2 client;

    @Override
    public Object invoke(Object o1) {
        switch (this.mode){
            case 0: {
                ResultCallback callback = this.callback;
                com.shopify.buy3.b_2.g8_2 client = this.client;
                n8.b_2 response = (n8.b_2)o1;
                new Handler(Looper.getMainLooper()).post(new MainThreadReplyTask(response, callback, client));
            }
            break;
            case 1: {
                // export marks the current product as excluded and is reset after each one, so one
                // tagged product does not hide the next.
                boolean export = false;
                // listRecommendationS holds the filtered source products; listRecommendationsS
                // holds the mapped ListItems and is replaced before mapping.
                ArrayList<com.shopify.buy3.b_2.l7_2> listRecommendationS = new ArrayList<>();
                RealmList<app.model.ListItem> listRecommendationsS = new RealmList<>();
                com.shopify.buy3.b_2.g8_2 client = this.client;
                ResultCallback callback = this.callback;
                n8.b_2 response = (n8.b_2)o1;
                if(response instanceof n8.b_2.b_3){
                    n8.b_2.b_3 doneResponse = (n8.b_2.b_3)response;
                    // Goes on when the result's a flag is clear or canIgnoreErrors accepts the
                    // response. Otherwise the failure is reported and the callback gets false.
                    if(!doneResponse.a.a || CheckoutStepController.canIgnoreErrors(response)){
                        List<com.shopify.buy3.b_2.l7_2> listProductRS = (List<com.shopify.buy3.b_2.l7_2>) ((com.shopify.buy3.b_2.f8_2)doneResponse.a.b).e("productRecommendations");

                        if(listProductRS != null && listProductRS.size() > 0){
                            // Example: with o() values null, "sale" and one containing the design
                            // tag, the first two are kept and the third is dropped.
                            for(com.shopify.buy3.b_2.l7_2 mp : listProductRS){
                                // leave out products carrying the design tag
                                if( ( !TextUtils.isEmpty(mp.o()) &&
                                        ( TextUtils.isEmpty(mp.o()) || mp.o().contains("zakeke-design-tag") ) ) ){
                                    export = true;
                                }

                                if(!export){
                                    listRecommendationS.add(mp);
                                }
                                export = false;
                            }
                            listRecommendationsS = new RealmList<>();
                            for(com.shopify.buy3.b_2.l7_2 postItem: listRecommendationS){
                                // Null entries are skipped. So are products that
                                // ShopifyModelMapper.toProduct maps to null, and no error is reported for
                                // them.
                                if(postItem != null) {
                                    app.model.ListItem listItem = app.callbacks.ShopifyModelMapper.toProduct(postItem);
                                    if( listItem!= null) {
                                        listRecommendationsS.add(listItem);
                                    }
                                }
                            }
                            // Saving runs even when every product was filtered out or failed to
                            // map, so an empty list is saved instead of reporting false.
                            app.callbacks.RealmUserHelper.saveProducts(listRecommendationsS, new ResultForwarder(callback));
                        }else{
                            // A null or empty productRecommendations field reports false without
                            // calling ErrorReporter.
                            callback.onResult(false);
                        }
                    }else{

                        ErrorReporter.report(client, response, "Shopify", "getProductRecommendationsById", null);
                        callback.onResult(false);
                    }
                }else{
                    ErrorReporter.report(client, response, "Shopify", "getProductRecommendationsById", null);
                    callback.onResult(false);
                }

            }
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * The argument order selects the mode: callback first gives 0, client first gives 1.
     */
    public RecommendationsCallback(ResultCallback callback, com.shopify.buy3.b_2.g8_2 client) {
        this.mode = 0;
        this.callback = callback;
        this.client = client;
    }

    public RecommendationsCallback(com.shopify.buy3.b_2.g8_2 client, ResultCallback callback) {
        this.mode = 1;
        this.client = client;
        this.callback = callback;
    }
}
