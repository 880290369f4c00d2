/*
 * Drives the CheckoutStepController start-up screen against a backend that serves nothing, so
 * every start-up ends in an error dialog. The growing count of shown dialogs tells the test when
 * each asynchronous step has finished. With that signal the test removes stored items and checks
 * that the removal refreshes the screen. It then runs ScreenRefreshCallback and a failing
 * loadMoreProducts page, and finally checks that DispatchRunnable moves on once nothing is
 * pending.
 */
package app.shopify.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import app.TestSupport;
import app.callbacks2.DispatchRunnable;
import app.models.PageConfig;

import com.matkit.MatkitApplication;

import io.realm.Realm;
import io.realm.RealmList;
import model.StoredItem;

import java.util.Arrays;
import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start-up screen's stored items removed (found by id), its refreshes, going on. */
@RunWith(RobolectricTestRunner.class)
public class SavedItemsTest extends StorefrontTest {

    @Test
    public void aRemovedItemLeavesTheSelectionAndTheScreenRefreshes() throws Exception {
        // Registered with no paths, so every backend request gets a 404.
        MockWebServer backend = TestSupport.backend();
        StartupTest.serve(backend);
        // the start-up fails with nothing cached: an error dialog and no load pending
        CheckoutStepController screen = Robolectric.buildActivity(CheckoutStepController.class).setup().get();
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().size() == 1);
        RealmList items = new RealmList();
        // Items "1" and "2" are both saved in Realm and selected on the screen.
        for (String id : new String[]{"1", "2"}) {
            StoredItem item = new StoredItem();
            item.id = id;
            items.add(item);
            Realm.getDefaultInstance().insertOrUpdate(item);
            screen.selectedIds.add(id);
        }
        // Removing index 0 drops item "1"; the true flag makes the screen rerun its start-up.
        screen.removeStoredItem(items, 0, true);
        // every item refreshed: the start-up runs again (and fails again)
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
        // Two backend requests: the first start-up and the rerun caused by the removal.
        assertEquals(2, backend.getRequestCount());
        assertEquals(Collections.singleton("2"), screen.selectedIds);
        assertEquals(items.subList(1, 2), stored(StoredItem.class));
        // no longer stored: the removal fails with the error dialog
        screen.removeStoredItem(items, 0, false);
        // Index 0 is item "1", already gone from Realm, so this third dialog comes from the
        // removal failing.
        TestSupport.waitFor(() -> ShadowDialog.getShownDialogs().size() == 3);

        // a failed step refreshes its item: the storefront loads still pending run again
        MatkitApplication.instance.homePage = new PageConfig();
        screen.pendingRequests.addAll(Arrays.asList("needProducts", "showcase"));
        // After this callback completes, "needProducts" is no longer pending but "showcase" is, as
        // the next line waits for.
        new ScreenRefreshCallback(screen, false, 0, 0).onComplete(true);
        TestSupport.waitFor(() -> screen.pendingRequests.equals(Collections.singleton("showcase")));
        // a failed page reaches its listener as four nulls
        server.enqueue(new MockResponse().setResponseCode(500));
        Reply page = new Reply();
        // The 500 queued just above makes this page load fail, which reaches the Reply as success
        // false.
        CheckoutStepController.loadMoreProducts(screen, null, null, page, new RealmList());
        assertFalse(page.await().success);
        // with nothing pending the screen goes on
        screen.pendingRequests.clear();
        // Posted on the main looper like a real dispatch; with the pending set emptied the screen
        // starts its next activity.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(screen));
        TestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // This backend is created by the test itself, so the test also shuts it down.
        backend.shutdown();
    }
}
