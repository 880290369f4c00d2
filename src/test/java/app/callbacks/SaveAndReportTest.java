/*
 * Checks that each save-and-report task, whether called directly or posted to a main-thread
 * Handler, leaves its store write and its report to the main looper. The tasks report true with
 * the object they were given, in posting order. report records the first result of each callback;
 * after one idle the test compares that list and the saved Blog ids with the expected order.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import app.TestSupport;
import app.model.Blog;
import app.model.ListItem;
import app.model.Page;
import app.shopify.callbacks.ListOperationTask;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveAndReportTest {
    /**
     * Holds results[0] of each report in arrival order, which is how posting order is checked.
     */
    final List<Object> reported = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    static ArrayList<Blog> blogs(String... ids) {
        ArrayList<Blog> list = new ArrayList<>();
        for (String id : ids) {
            Blog blog = new Blog();
            blog.id = id;
            list.add(blog);
        }
        return list;
    }

    /**
     * Fails the test on any false report, so every task here must report true.
     */
    void report(boolean success, Object... results) {
        assertTrue(success);
        reported.add(results[0]);
    }

    @Test
    public void eachSavesOnTheMainThreadThenReportsTrue() {
        ArrayList<Blog> held = blogs("held"), handed = blogs("handed"), fallback = blogs("fallback");
        ArrayList<Blog> listed = blogs("listed"), item = blogs("item"), ordered = blogs("ordered"), unsaved = blogs("unsaved");
        // Reporting false with no list still reports held, and held is saved: the list given at
        // construction is used when the call brings none.
        new MainThreadListCallback(this::report, held).onResult(false);
        // A true result with a list replaces the constructor's list, so unused is neither reported
        // nor saved.
        new MainThreadListCallback(this::report, blogs("unused")).onResult(true, handed);
        new MainThreadListResultCallback(this::report, fallback).onResult(false);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new ListSaveTask(listed, this::report));
        main.post(new ItemSaveTask(item.get(0), this::report));
        // The three-argument form saves ordered, while the form without a count reports unsaved
        // but leaves it out of the store.
        main.post(new ListOperationTask(ordered, this::report, 2));
        main.post(new ListOperationTask(this::report, unsaved));
        ListItem product = new ListItem();
        Page page = new Page();
        ArrayList<Blog> all = blogs("all");
        main.post(new UiTask(product, this::report));
        main.post(new UiTask(page, this::report));
        main.post(new UiTask(all, this::report));
        // Nothing is stored yet, because every write waits on the main looper, which has not run.
        assertEquals(0, Realm.getDefaultInstance().where(Blog.class).findAll().size());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(held, handed, fallback, listed, item.get(0), ordered, unsaved, product, page, all), reported);
        List<String> saved = new ArrayList<>();
        for (Blog blog : Realm.getDefaultInstance().where(Blog.class).findAll()) {
            saved.add(blog.id);
        }
        // The ids follow the order the tasks ran; unsaved and unused are absent.
        assertEquals(Arrays.asList("held", "handed", "fallback", "listed", "item", "ordered", "all"), saved);
        // UiTask stores single objects too, so the product and the page are each the only row of
        // their type.
        assertEquals(product, Realm.getDefaultInstance().where(ListItem.class).findFirst());
        assertEquals(page, Realm.getDefaultInstance().where(Page.class).findFirst());
    }
}
