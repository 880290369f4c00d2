/*
 * Both calls POST their DTO as JSON through ApiClient and have the reply parsed into the matching
 * response DTO, which is delivered on ApiClient's background thread.
 */
package io.swagger.client.api;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

/**
 * Authenticating the device with its push token, and the mobile login.
 */
public class AuthEndpointsApi {

    public void authenticateAsync(AuthenticateDto request, ApiCallback callback) {
        // Sent without an Authorization header until a token is stored, because ApiClient adds the
        // header only when a token is present.
        ApiClient.executeAsync("POST", "/authenticate", request, AuthenticateResponseDto.class, callback);
    }

    public void loginMobileAsync(ShopneyMobileLoginDto request, ApiCallback callback) {
        ApiClient.executeAsync("POST", "/login/mobile", request, ShopneyMobileLoginSuccessDto.class, callback);
    }
}
