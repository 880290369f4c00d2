/*
 * Saves a list on the main thread and passes it on. A successful result saves and forwards
 * params[0] as a List; a failed result saves and forwards the list given at construction. The next
 * callback gets true in both cases, so it always receives a list that has just been saved.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.shopify.callbacks.ResultCallback2;

import java.util.List;

public class MainThreadListCallback implements ResultCallback2 {
    public final ResultCallback2 next;
    public final List list;

    public MainThreadListCallback(ResultCallback2 next, List list) {
        this.next = next;
        this.list = list;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(success) {
                    List collections = (List)params[0];
                    RealmUserHelper.saveList(collections);
                    next.onResult(true, collections);
                } else {
                    RealmUserHelper.saveList(list);
                    next.onResult(true, list);
                }
            }
        });
    }
}
