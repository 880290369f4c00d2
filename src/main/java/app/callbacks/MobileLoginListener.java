/*
 * Implementations should check the error first, and must switch to the main thread before touching
 * views.
 */
package app.callbacks;

import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

/**
 * Hears the mobile login: either the result or the error is null. Called on the client's thread.
 */
public interface MobileLoginListener {
    void onLoginResult(ShopneyMobileLoginSuccessDto result, ApiException error);
}
