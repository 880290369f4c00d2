package app.shopify.callbacks;

/**
 * Both modes make the same call, onLoadFinished with every argument null. The mode chooses between
 * two identical branches.
 */
public final class DelayedTargetRunnable implements Runnable {
    public final int mode;
    public final app.callbacks.LoadResultTarget target;

    @Override
    public final void run() {
        switch (this.mode){
            case 0:
                final app.callbacks.LoadResultTarget first = this.target;
                first.onLoadFinished(null, null, null, null);
                break;
            default:
                final app.callbacks.LoadResultTarget other = this.target;
                other.onLoadFinished(null, null, null, null);
                break;
        }
    }

    public DelayedTargetRunnable(app.callbacks.LoadResultTarget target, int mode){
        this.mode = mode;
        this.target = target;
    }
}
