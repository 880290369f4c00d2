// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.Task): an already finished task.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/** Finished when made, with a result or an exception; each listener added runs on the main looper. */
public final class Task<TResult> {
    public final TResult result;
    /** Null when the task succeeded. */
    public final Exception exception;

    /**
     * Finished at construction, unlike Play services tasks, which come from Tasks or
     * TaskCompletionSource and may finish later.
     */
    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (exception == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(exception));
        }
        return this;
    }
}
