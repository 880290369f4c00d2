package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.InitialDataConfigDto;

/**
 * The app's configuration, loaded at start-up.
 */
public class InitialDataEndpointsApi {

    public void getInitialDataAsync(ApiCallback callback) {
        ApiClient.executeAsync("GET", "/api/initialData", null, InitialDataConfigDto.class, callback);
    }
}
