/*
 * Implements ResultCallback2 as a two-way switch. The constructor used fixes kind, and the three
 * Object fields hold that kind's collaborators, which onResult casts back. Kind 0 passes the
 * outcome on unchanged, while kind 1 runs on the calling thread, parsing and applying blocks
 * before it calls the listener.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import io.swagger.client.model.InitialDataConfigDto;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.callbacks.BlockConfigHelper;
import app.checkout.InitialDataResultTask;
import app.models.PageConfig;

/**
 * Two callbacks share one class, chosen by constructor: 0 relays the start-up screen's initial data to
 * the main thread, 1 applies page blocks. The fields are cast back per kind.
 */
public final class InitialDataRelay implements ResultCallback2 {

    /**
     * Only the constructors set this, 0 from the controller one and 1 from the list one, and any
     * value other than 0 takes the blocks branch.
     */
    public final int kind;
    /**
     * Holds a CheckoutStepController for kind 0 and the block-id list for kind 1.
     */
    public final Object handler;
    /**
     * Holds the product list for kind 0 and the PageConfig for kind 1.
     */
    public final Object data;
    /**
     * Holds the InitialDataConfigDto for kind 0 and the listener ResultCallback2 for kind 1.
     */
    public final Object config;

    @Override
    public final void onResult(boolean b, Object[] objArr) {
        switch (this.kind) {
            case 0: {
                // One constructor always sets kind and all three fields together, so these casts
                // match what was stored.
                CheckoutStepController controller = (CheckoutStepController) this.handler;
                List productCache = (List) this.data;
                InitialDataConfigDto initialDataConfig = (InitialDataConfigDto) this.config;
                // Moves the outcome to the main thread before InitialDataResultTask runs.
                new Handler(Looper.getMainLooper()).post(new InitialDataResultTask(controller, b, objArr, productCache, initialDataConfig));
                // objArr and b are handed on as they are, and nothing is checked on this thread.
                return;
            }
            default: {
                ArrayList blockIds = (ArrayList) this.handler;
                PageConfig pageConfig = (PageConfig) this.data;
                ResultCallback2 listener = (ResultCallback2) this.config;
                // When b is true, objArr[0] must be a JSONObject. Its blocks, filtered by
                // blockIds, are applied to pageConfig.
                if (b) {
                    BlockConfigHelper.applyBlocks(pageConfig, BlockConfigHelper.parseBlocks((JSONObject) objArr[0], blockIds));
                    listener.onResult(true, pageConfig);
                    return;
                }
                // Without data the page config is passed on unchanged, and the listener still
                // receives true.
                listener.onResult(true, pageConfig);
                return;
            }
        }
    }

    /**
     * Kind 1 constructor: pageConfig is the object the listener later receives, whether blocks
     * were applied or not.
     */
    public InitialDataRelay(ArrayList arrayList, PageConfig pageConfig, ResultCallback2 resultCallback2) {
        this.kind = 1;
        this.handler = arrayList;
        this.data = pageConfig;
        this.config = resultCallback2;
    }

    /**
     * Kind 0 constructor: the controller, list and config reach InitialDataResultTask unchanged.
     */
    public InitialDataRelay(CheckoutStepController checkoutStepController, List list, InitialDataConfigDto initialDataConfigDto) {
        this.kind = 0;
        this.handler = checkoutStepController;
        this.data = list;
        this.config = initialDataConfigDto;
    }
}
