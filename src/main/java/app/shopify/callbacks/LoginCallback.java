/*
 * Forwards the outcome of a mobile login request straight to a MobileLoginListener, without
 * posting to the main looper. Failure first passes the request dto, the exception and the phone
 * value to ErrorReporter.report, then calls the listener with a null result. Success casts the
 * result to ShopneyMobileLoginSuccessDto and passes a null error.
 */
package app.shopify.callbacks;

import app.callbacks.MobileLoginListener;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.ShopneyMobileLoginDto;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;

import java.util.Map;

public class LoginCallback implements ApiCallback {

    public final ShopneyMobileLoginDto dto;
    public final String phone;
    public final MobileLoginListener loginListener;

    public LoginCallback(ShopneyMobileLoginDto dto, String phone, MobileLoginListener loginListener) {
        this.dto = dto;
        this.phone = phone;
        this.loginListener = loginListener;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map responseHeaders) {
        // Reporting happens before the listener is told, so the report is made even if the
        // listener throws.
        ErrorReporter.report(dto, e, "Shopney", "/login/mobile", phone);
        loginListener.onLoginResult(null, e);
    }

    @Override
    public void b(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onSuccess(Object result, int statusCode, Map responseHeaders) {
        loginListener.onLoginResult((ShopneyMobileLoginSuccessDto) result, null);
    }

    @Override
    public void d(long bytesRead, long contentLength, boolean done) {

    }
}
