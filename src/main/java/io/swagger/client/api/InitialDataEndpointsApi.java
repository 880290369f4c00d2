/*
 * Two body-less GET requests run through ApiClient: the configuration, parsed into
 * InitialDataConfigDto, and the showcase, parsed with the type that ShowcaseListType supplies.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.InitialDataConfigDto;

import app.shopify.callbacks.ShowcaseListType;

/**
 * The app's configuration and the showcase, loaded at start-up.
 */
public class InitialDataEndpointsApi {

    public void getInitialDataAsync(ApiCallback callback) {
        ApiClient.executeAsync("GET", "/api/initialData", null, InitialDataConfigDto.class, callback);
    }

    public void getShowcaseAsync(ApiCallback callback) {
        // A new ShowcaseListType is built on each call only to supply the reply type.
        ApiClient.executeAsync("GET", "/api/showcase", null, new ShowcaseListType(null).getType(), callback);
    }
}
