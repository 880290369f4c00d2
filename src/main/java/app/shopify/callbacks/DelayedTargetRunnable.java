package app.shopify.callbacks;

/**
 * Both modes make the same call, onPageLoaded with every argument null. The mode chooses between
 * two identical branches.
 */
public final class DelayedTargetRunnable implements Runnable {
    public final int mode;
    public final app.callbacks.ProductPageListener target;

    @Override
    public final void run() {
        switch (this.mode){
            case 0:
                final app.callbacks.ProductPageListener first = this.target;
                first.onPageLoaded(null, null, null, null);
                break;
            default:
                final app.callbacks.ProductPageListener other = this.target;
                other.onPageLoaded(null, null, null, null);
                break;
        }
    }

    public DelayedTargetRunnable(app.callbacks.ProductPageListener target, int mode){
        this.mode = mode;
        this.target = target;
    }
}
