/*
 * Hands a list result to the main thread by posting a PostResultTask. The task carries the success
 * flag, the parameters, the next callback and the list given at construction, and the calling
 * thread returns at once.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import app.shopify.callbacks.ResultCallback2;
import app.tasks.PostResultTask;

import java.util.ArrayList;

public class MainThreadListResultCallback implements ResultCallback2 {
    public final ResultCallback2 next;
    public final ArrayList list;

    public MainThreadListResultCallback(ResultCallback2 next, ArrayList list) {
        this.next = next;
        this.list = list;
    }

    @Override
    public void onResult(boolean success, @Nullable Object... params) {
        new Handler(Looper.getMainLooper()).post(new PostResultTask(
                success, params, next, list));
    }
}
