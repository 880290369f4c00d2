package com.matkit.theme7.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.matkit.theme7.activity.Theme7CategoryActivity;
import com.matkit.theme7.adapter.Theme7ItemListAdapter;

import app.TestSupport;
import app.filters.FilterOption;
import app.model.ListItem;
import app.shopify.callbacks.SearchRequests;
import app.shopify.callbacks.SearchRequestsTest;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Theme7CategoryFragmentTest {
    MockWebServer server;
    ActivityController<Theme7CategoryActivity> screen;
    Theme7CategoryFragment fragment;

    @Before
    public void start() throws Exception {
        TestSupport.reset();
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SearchRequestsTest.setUp(SearchRequestsTest.SS, server);
    }

    @After
    public void stop() throws Exception {
        // requestQueue is static, so it is stopped and cleared here instead of being left over for
        // the next test and its new server.
        SearchRequests.requestQueue.stop();
        SearchRequests.requestQueue = null;
        server.shutdown();
    }

    static String page(String name, int nextPage) {
        // For example, page("A", 2) is one result named A with uid A1 and nextPage 2. These tests
        // end paging with nextPage 0.
        return "{\"results\":[{\"uid\":\"" + name + "1\",\"name\":\"" + name + "\"}],\"pagination\":{\"nextPage\":" + nextPage + "}}";
    }

    static Intent category(String id, String title) {
        return new Intent().putExtra("collectionId", id).putExtra("title", title);
    }

    String titles() {
        StringBuilder titles = new StringBuilder();
        for (ListItem item : ((Theme7ItemListAdapter) fragment.adapter).items) {
            titles.append(item.title).append(' ');
        }
        return titles.toString().trim();
    }

    void open(String... pages) throws Exception {
        for (String page : pages) {
            server.enqueue(TestSupport.json(page));
        }
        screen = Robolectric.buildActivity(Theme7CategoryActivity.class, category("12", "Shoes")).setup();
        fragment = screen.get().fragment;
        // Both conditions are needed, because the request count can reach its total before the
        // last page is shown.
        TestSupport.waitFor(() -> server.getRequestCount() == pages.length && fragment.loadingView.getVisibility() == View.GONE);
    }

    @Test
    public void pagesAreAppendedAndANewCategoryReplacesThem() throws Exception {
        // A's nextPage 2 makes the screen request page 2, and B's nextPage 0 stops it. Both pages
        // are appended, giving two rows.
        open(page("A", 2), page("B", 0));
        assertEquals("A B", titles());
        assertEquals(2, fragment.recyclerView.getChildCount());
        assertEquals("Shoes", fragment.titleView.getText().toString());
        // Pages are requested in order, page=1 then page=2, for collection 12.
        assertTrue(server.takeRequest().getPath().endsWith("&bgfilter.collection_id=12&page=1"));
        assertTrue(server.takeRequest().getPath().endsWith("&bgfilter.collection_id=12&page=2"));

        server.enqueue(TestSupport.json(page("C", 0)));
        // A new intent for collection 13 replaces the list and the title, and paging starts again
        // at page=1.
        screen.newIntent(category("13", "Boots"));
        TestSupport.waitFor(() -> titles().equals("C"));
        assertEquals("Boots", fragment.titleView.getText().toString());
        assertTrue(server.takeRequest().getPath().endsWith("&bgfilter.collection_id=13&page=1"));
    }

    @Test
    public void aNewCategoryKeepsTheFiltersPicked() throws Exception {
        open(page("A", 0));
        server.enqueue(TestSupport.json(page("B", 0)));
        // Picking red for color makes one more request, which page B answers.
        fragment.applySelection(new ArrayList<>(Arrays.asList(new FilterOption(null, "color", "red", false))), true);
        TestSupport.waitFor(() -> titles().equals("B"));

        server.enqueue(TestSupport.json(page("C", 0)));
        screen.newIntent(category("13", "Boots"));
        TestSupport.waitFor(() -> titles().equals("C"));
        // Skips the first page's request and the filtered request; the third request belongs to
        // the new category.
        server.takeRequest();
        server.takeRequest();
        // The color filter picked earlier is still sent for the new collection.
        assertTrue(server.takeRequest().getPath().endsWith("&bgfilter.collection_id=13&filter.color=red&page=1"));
        assertEquals("Boots", fragment.titleView.getText().toString());
    }
}
