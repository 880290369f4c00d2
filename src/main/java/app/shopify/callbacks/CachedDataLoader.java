/*
 * Runs as a fallback after a request fails, rebuilding data from JSON cached in the owner's
 * preferences. Mode 0 restores the initial data config, mode 1 the showcase list, and any other
 * mode the review sort options; each logs the cache use through UserPrefs before parsing. When the
 * cache is empty, or the initial data JSON cannot be parsed, the owner's error handler receives
 * the original ApiException and attempt count together with a RetryOrShippingLine action.
 */
package app.shopify.callbacks;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.matkit.MatkitApplication;

import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class CachedDataLoader implements Runnable {

    public final int mode;
    public final CheckoutStepController owner;
    /**
     * The error and attempt are kept only to be handed back to the error handler when no cached
     * copy can be used.
     */
    public final ApiException error;
    public final int attempt;

    @Override
    public void run() {
        switch (this.mode){
            case 0:{
                final CheckoutStepController owner = this.owner;
                String cachedJson = owner.preferences.getString("initialDataJson", null);
                // TextUtils.isEmpty treats both a missing key (null default) and a stored empty
                // string as no cache.
                if (!TextUtils.isEmpty(cachedJson)) {
                    com.matkit.base.util.UserPrefs.getInstance().logCacheFallback("initialData");
                    Gson gson = owner.getGson();

                    try {
                        InitialDataConfigDto initialDataConfigDto = gson.fromJson(cachedJson, InitialDataConfigDto.class);
                        owner.applyInitialData(initialDataConfigDto);
                    } catch (Exception e) {
                        app.callbacks.ErrorDialogHandler handler = owner.errorHandler;
                        // Without an error handler nothing further happens.
                        if (handler != null) {
                            handler.handleError(owner, this.error, this.attempt, new RetryOrShippingLine(owner));
                        }
                    }
                } else {
                    app.callbacks.ErrorDialogHandler handler = owner.errorHandler;
                    if (handler != null) {
                        handler.handleError(owner, this.error, this.attempt, new RetryOrShippingLine(owner));
                    }
                }
            }
            break;
            case 1:{
                CheckoutStepController owner = this.owner;
                String cachedJson = owner.preferences.getString("showcaseJson", null);
                if (!TextUtils.isEmpty(cachedJson)) {
                    com.matkit.base.util.UserPrefs.getInstance().logCacheFallback("showcase");
                    // ShowcaseListType supplies the generic list type for Gson. Unlike mode 0,
                    // this parse is not inside a try, so a parse exception propagates out of
                    // run().
                    Type type = (new ShowcaseListType(owner)).getType();
                    owner.applyShowcase((List)owner.getGson().fromJson(cachedJson, type), true);
                } else {
                    app.callbacks.ErrorDialogHandler handler = owner.errorHandler;
                    if (handler != null) {
                        handler.handleError(owner, error, attempt, new RetryOrShippingLine(owner));
                    }
                }
            }
            break;
            default:{
                CheckoutStepController owner = this.owner;
                String cachedJson = owner.preferences.getString("reviewSortJson", null);
                if (!TextUtils.isEmpty(cachedJson)) {
                    com.matkit.base.util.UserPrefs.getInstance().logCacheFallback("reviewSort");
                    Type type = (new ReviewSortListType(owner)).getType();
                    ArrayList reviewSorts = (ArrayList)owner.getGson().fromJson(cachedJson, type);
                    // The parsed options replace the application-wide list. The reviewSort entry
                    // is then removed from pendingRequests before checkPendingRequests runs, so
                    // that check sees this request as done.
                    MatkitApplication.instance.reviewSortOptions = reviewSorts;
                    if (owner.pendingRequests.contains("reviewSort")) {
                        owner.pendingRequests.remove("reviewSort");
                    }

                    owner.checkPendingRequests();
                } else {
                    app.callbacks.ErrorDialogHandler handler = owner.errorHandler;
                    if (handler != null) {
                        handler.handleError(owner, error, attempt, new RetryOrShippingLine(owner));
                    }
                }
            }
        }

    }

    public CachedDataLoader(CheckoutStepController owner, ApiException error, int attempt, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.error = error;
        this.attempt = attempt;
    }
}
