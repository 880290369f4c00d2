/*
 * Handles the asynchronous result of the authenticate API call. A failure is passed to
 * ErrorReporter along with the original request and token. On success, the b() value of the
 * response is put in MatkitApplication.instance.authToken and also passed to
 * AppUtils.saveAuthToken with TokenCallbacks.DEFAULT.
 */
package app.shopify.callbacks;

import app.listeners.TokenCallbacks;

import com.matkit.MatkitApplication;
import com.matkit.base.service.FirebaseMessageService;
import com.matkit.base.util.AppUtils;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;

import java.util.Map;

public class AuthenticateCallback implements ApiCallback {
    public final AuthenticateDto authenticateRequest;
    public final String token;

    public AuthenticateCallback(FirebaseMessageService firebaseMessageService, AuthenticateDto authenticate, String token) {
        this.authenticateRequest = authenticate;
        this.token = token;
    }

    @Override
    public void onFailure(ApiException apiException, int statusCode, Map headers) {
        // Reports under the "Acmeshop" label and the "/authenticate" path; the status code and
        // headers are not used.
        ErrorReporter.report(this.authenticateRequest, apiException, "Acmeshop", "/authenticate", this.token);
    }

    @Override
    public void onSuccess(Object obj, int statusCode, Map headers) {
        // The cast needs the response object to be an AuthenticateResponseDto; any other type
        // throws ClassCastException before anything is stored.
        AuthenticateResponseDto authenticate = (AuthenticateResponseDto) obj;
        MatkitApplication.instance.authToken = authenticate.b();
        AppUtils.saveAuthToken(authenticate.b(), TokenCallbacks.DEFAULT);
    }

    @Override
    public void b(long bytes, long total, boolean done) {
    }

    @Override
    public void d(long bytes, long total, boolean done) {
    }
}
