/*
 * Every run adds one to the shared counter, and the listener hears only the success flag of the
 * run whose increment lands on total, so the flags of earlier runs are dropped.
 */
package tasks;

import app.callbacks.CompletionListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts one saved batch of a load split into total batches; the batch that brings the shared
 * counter to total tells the listener how its save went.
 */
public final class CounterUpdateRunnable implements Runnable {
    public final AtomicInteger counter;
    public final boolean success;
    public final int total;
    public final CompletionListener listener;

    public CounterUpdateRunnable(AtomicInteger counter, boolean success, int total, CompletionListener listener) {
        this.counter = counter;
        this.success = success;
        this.total = total;
        this.listener = listener;
    }

    @Override
    public void run() {
        // incrementAndGet lets exactly one run see total even when runs race. With total 3 the
        // third run reports and a fourth would not; a total of 0 never reports.
        if (counter.incrementAndGet() == total) {
            listener.onComplete(success);
        }
    }
}
