package app.shopify.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.matkit.MatkitApplication;
import com.matkit.theme7.activity.Theme7CategoryActivity;

import app.callbacks.ErrorDialogHandler;
import app.models.PageConfig;
import io.swagger.client.api.InitialDataEndpointsApi;
import io.swagger.client.api.NotificationEndpointsApi;
import io.swagger.client.model.InitialDataConfigDto;
import models.StoreSettings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The start-up screen (the launcher), which also holds the static storefront loaders and the
 * ignorable-errors check that the reply handlers share.
 */
public class CheckoutStepController extends Activity {

    // ---- Start-up (issue #11): initial data, its cache, the loads it names, the currency, proceed ----

    public SharedPreferences preferences;
    public ErrorDialogHandler errorHandler;
    /** Markers of the loads still running: "collection", "needProducts", "showcase", "reviewSort". */
    public final Set<String> pendingRequests = new HashSet<>();
    public long startTime;
    private final Gson gson = new Gson();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static class InitialTimeState {
        public final CheckoutStepController controller;

        public InitialTimeState(CheckoutStepController controller) {
            this.controller = controller;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        preferences = MatkitApplication.instance.preferences;
        errorHandler = new ErrorDialogHandler();
        // Opened from a notification: that notification is read.
        String notificationId = getIntent().getStringExtra("notificationId");
        if (notificationId != null) {
            new NotificationEndpointsApi().notificationReadAsync(notificationId,
                    new NotificationReadCallback(this, notificationId, MatkitApplication.instance.authToken));
        }
        requestInitialData();
    }

    /** Starts (or, from an error dialog, restarts) the start-up with the backend's configuration. */
    public void requestInitialData() {
        new InitialDataEndpointsApi().getInitialDataAsync(new InitialDataCallback(this, "initialData"));
    }

    public Gson getGson() {
        return gson;
    }

    public static void submit(Runnable task) {
        executor.execute(task);
    }

    /**
     * Applies the configuration, fetched or cached, which preferences "initialDataJson" holds: the home
     * page's blocks are read from it, then InitialDataResultTask starts the loads it names.
     */
    public void applyInitialData(InitialDataConfigDto config) {
        ResultCallback2 pageBlocks = new InitialDataRelay(config.homeBlockIds, new PageConfig(),
                new InitialDataRelay(this, config.categories, config));
        pageBlocks.onResult(true, StoreSettings.config());
    }

    /** A fetched showcase is cached for a later failed start. */
    public void applyShowcase(List showcase, boolean fromCache) {
        if (!fromCache) {
            preferences.edit().putString("showcaseJson", gson.toJson(showcase)).apply();
        }
        MatkitApplication.instance.showcase = showcase;
        pendingRequests.remove("showcase");
        checkPendingRequests();
    }

    /** Fetched review sorts; CachedDataLoader applies cached ones itself. */
    public void applyReviewSorts(ArrayList reviewSorts) {
        preferences.edit().putString("reviewSortJson", gson.toJson(reviewSorts)).apply();
        MatkitApplication.instance.reviewSortOptions = reviewSorts;
        pendingRequests.remove("reviewSort");
        checkPendingRequests();
    }

    /**
     * The storefront loads that the "collection" and "needProducts" markers name (their loaders remove
     * the markers through ScreenRefreshCallback and CheckoutFlowCallback). Connected with issue #6.
     */
    public void loadStorefrontData() {
    }

    /** When no load is pending, the time is logged and the currency picked (InitialTimeLogger). */
    public void checkPendingRequests() {
        if (pendingRequests.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new InitialTimeLogger(new InitialTimeState(this)));
        }
    }

    /** After the "beforeCurrency" time: the currency is picked, which then proceeds. */
    public static void logInitialTime(CheckoutStepController controller) {
        new CheckoutFlowCallback(controller, 0).onResponse("OK");
    }

    /** A storefront load finished. */
    public void reload() {
        checkPendingRequests();
    }

    /** A storefront load finished at position of its pages. */
    public void reloadFrom(int position) {
        checkPendingRequests();
    }

    /** A storefront load failed at position: the storefront loads run again. */
    public void refreshItem(int position) {
        loadStorefrontData();
    }

    /** Opens the category screen in place of the start-up screen. */
    public void proceed() {
        startActivity(new Intent(this, Theme7CategoryActivity.class));
        finish();
    }
}
