/*
 * A runnable that reads results as the list, page number and last-page flag, in the order
 * NotificationListTask passes them, then updates the fragment's list, flag and adapter.
 */
package notifications;

import com.matkit.base.fragment.CommonNotificationFragment;

import java.util.List;

/**
 * Shows a page of notifications on the notification screen: the first page replaces the list, later
 * pages add to it. A failure leaves the list as it is.
 */
public final class NotificationResultRunnable implements Runnable {
    public final boolean success;
    public final CommonNotificationFragment fragment;
    public final Object[] results;

    public NotificationResultRunnable(boolean success, CommonNotificationFragment fragment, Object[] results) {
        this.success = success;
        this.fragment = fragment;
        this.results = results;
    }

    @Override
    public void run() {
        if (!success) {
            return;
        }
        // Only the first page clears the list, so reloading the first page replaces the list
        // rather than doubling it.
        if ((Integer) results[1] == CommonNotificationFragment.FIRST_PAGE) {
            fragment.notifications.clear();
        }
        fragment.notifications.addAll((List) results[0]);
        fragment.lastPage = (Boolean) results[2];
        // The adapter is told only after both the list and the flag have changed.
        fragment.adapter.notifyDataSetChanged();
    }
}
