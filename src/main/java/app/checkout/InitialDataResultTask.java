/*
 * Stores the start-up data on the application: the categories, the store currency and the home
 * page. It then rebuilds the controller's pendingRequests set from what that data needs. The
 * showcase, review-sort and storefront loads are started only for the markers present. The final
 * checkPendingRequests lets the start-up proceed at once when the set stays empty.
 */
package app.checkout;

import com.matkit.MatkitApplication;

import app.models.PageConfig;
import app.shopify.callbacks.CheckoutStepController;
import app.shopify.callbacks.StartupDataCallback;

import io.swagger.client.api.InitialDataEndpointsApi;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.InitialDataConfigDto;

import org.json.JSONObject;

import java.util.List;
import java.util.Set;

/**
 * On the main thread, with the configuration and the home page whose blocks were read (results[0]; the
 * page-blocks relay always reports true): keeps them, marks what the start-up still has to load and
 * starts those loads. The start-up goes on once no marker is left.
 */
public final class InitialDataResultTask implements Runnable {
    public final CheckoutStepController controller;
    public final boolean success;
    public final Object[] results;
    public final List<CategoryDto> categories;
    public final InitialDataConfigDto config;

    public InitialDataResultTask(CheckoutStepController controller, boolean success, Object[] results,
            List categories, InitialDataConfigDto config) {
        this.controller = controller;
        this.success = success;
        this.results = results;
        this.categories = categories;
        this.config = config;
    }

    @Override
    public void run() {
        MatkitApplication app = MatkitApplication.instance;
        app.categories = categories;
        app.currencyCode = config.storeCurrency;
        // The success flag is not consulted; results[0] is cast straight to PageConfig.
        app.homePage = (PageConfig) results[0];
        Set<String> pending = controller.pendingRequests;
        // The set is cleared first, so markers left by an earlier run cannot hold the start-up
        // back.
        pending.clear();
        // Categories are tied to storefront collections, product blocks show storefront products.
        if (categories != null && !categories.isEmpty()) {
            pending.add("collection");
        }
        // Several product blocks add one marker, since pending is a set. For example, blocks
        // [products, showcase, products] leave needProducts and showcase.
        for (JSONObject block : app.homePage.blocks) {
            String type = block.optString("type");
            if (type.equals("products")) {
                pending.add("needProducts");
            } else if (type.equals("showcase")) {
                pending.add("showcase");
            }
        }
        if (config.integrations != null && config.integrations.has("reviews")) {
            pending.add("reviewSort");
        }
        if (pending.contains("showcase")) {
            new InitialDataEndpointsApi().getShowcaseAsync(new StartupDataCallback(controller, 1));
        }
        if (pending.contains("reviewSort")) {
            new IntegrationEndpointsApi().productReviewSortOptionsAsync(new StartupDataCallback(controller, 2));
        }
        // One storefront load serves both the collections and the product blocks.
        if (pending.contains("collection") || pending.contains("needProducts")) {
            controller.loadStorefrontData();
        }
        // Called after the loads are started, so an empty set lets the start-up proceed right
        // away.
        controller.checkPendingRequests();
    }
}
