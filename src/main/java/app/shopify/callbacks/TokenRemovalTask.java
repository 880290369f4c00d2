/*
 * On success, removes the ID of the tokens entry at index from the controller's selectedIds, then
 * refreshes either every item or only the one at index. On failure, it shows a startup error
 * dialog only when the controller's errorHandler is set.
 */
package app.shopify.callbacks;

import io.realm.RealmList;
import model.StoredItem;
import app.callbacks.ErrorDialogHandler;

public final class TokenRemovalTask implements Runnable {
    public final CheckoutStepController target;
    public final boolean success;
    public final RealmList tokens;
    public final int index;
    public final boolean clearAll;

    @Override
    public final void run() {
        if (success) {
            // The ID is read from tokens at index, so index must still be in range for that list
            // when run executes.
            if (target.selectedIds.contains(((StoredItem) tokens.get(index)).getId())) {
                target.selectedIds.remove(((StoredItem) tokens.get(index)).getId());
            }
            // clearAll picks a full refresh; otherwise only the item at index is refreshed.
            if (clearAll) {
                target.refreshItems();
            } else {
                target.refreshItem(index);
            }
        } else {
            // On failure a new Exception without a message is passed on, and only when
            // the error handler is set.
            Exception error = new Exception();
            ErrorDialogHandler errorReporter = target.errorHandler;
            if (errorReporter != null) {
                StartupErrorDialog.show(target, errorReporter, target, error, 0);
            }
        }
    }

    public TokenRemovalTask(CheckoutStepController target, boolean success, RealmList tokens, int index, boolean clearAll) {
        this.target = target;
        this.success = success;
        this.tokens = tokens;
        this.index = index;
        this.clearAll = clearAll;
    }
}
