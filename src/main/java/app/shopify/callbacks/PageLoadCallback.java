/*
 * Turns a page query result into a Page and delivers it through a ForwardingCallback, either
 * through ContentTranslator or by posting a UiTask to the main looper. Every path that cannot
 * build a Page calls the callback with false and no value.
 */
package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.shopify.graphql.support.AbstractResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.model.Page;
import util.ModelConverter;
import app.model.AppConfig;
import app.callbacks.ContentTranslator;
import app.callbacks.MainThreadPageCallback;
import app.callbacks.UiTask;

public final class PageLoadCallback implements Function1 {
    public final FlagResultCallback callback;

    @Override
    public final Object invoke(Object value) {
        FlagResultCallback callback = this.callback;
        n8.b_2 result = (n8.b_2) value;
        if (result instanceof n8.b_2.b_3) {
            n8.b_2.b_3 success = (n8.b_2.b_3) result;
            AbstractResponse data = success.a.b;
            // The page is converted only for a b_3 result whose data is non-null and holds a
            // non-null page entry. The data is cast to f8_2 first, so data of another type throws,
            // and that exception is not caught here.
            if (data != null && (com.shopify.buy3.b_2.y6_2) ((com.shopify.buy3.b_2.f8_2) data).e("page") != null) {
                Page page = ModelConverter.toPage((com.shopify.buy3.b_2.y6_2) ((com.shopify.buy3.b_2.f8_2) success.a.b).e("page"),
                        false);
                ForwardingCallback forwarder = new ForwardingCallback(callback);
                // The catch covers only starting translation or posting; errors later inside
                // MainThreadPageCallback or UiTask are not caught here.
                try {
                    // AppConfig is checked on each call. With translation on, ContentTranslator
                    // gets the page and a MainThreadPageCallback wrapping the forwarder and the
                    // page; with it off, a UiTask is posted to the main thread.
                    if (AppConfig.isTranslationEnabled()) {
                        ContentTranslator.translatePage(page, new MainThreadPageCallback(forwarder, page));
                    } else {
                        new Handler(Looper.getMainLooper()).post(new UiTask(page, forwarder));
                    }
                } catch (Exception e) {
                    forwarder.onResult(false);
                }
            } else {
                callback.onResult(false);
            }
        } else {
            callback.onResult(false);
        }

        return Unit.INSTANCE;
    }

    public PageLoadCallback(FlagResultCallback callback) {
        this.callback = callback;
    }
}
