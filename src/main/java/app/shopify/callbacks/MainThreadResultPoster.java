package app.shopify.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import io.realm.RealmList;

/**
 * Moves a result onto the main thread for TokenRemovalTask. The results varargs are ignored;
 * only success and the stored fields are delivered.
 */
public final class MainThreadResultPoster implements ResultCallback2 {
    public final CheckoutStepController host;
    public final RealmList products;
    public final int position;
    public final boolean isFirst;

    public MainThreadResultPoster(CheckoutStepController host, RealmList products, int position,
                                  boolean isFirst) {
        this.host = host;
        this.products = products;
        this.position = position;
        this.isFirst = isFirst;
    }

    @Override
    public final void onResult(boolean success, @Nullable Object... results) {
        CheckoutStepController host = this.host;
        RealmList products = this.products;
        int position = this.position;
        boolean isFirst = this.isFirst;
        (new Handler(Looper.getMainLooper())).post(new TokenRemovalTask(host,
                success, products, position, isFirst));
    }
}
