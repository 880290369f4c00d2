/*
 * Exercises the app's backend REST calls against a mock HTTP server under Robolectric:
 * authentication from a new push token, mobile login, chat loading, the notification and loyalty
 * screens, notification delivered and read marks, and product reviews. Each test gets fresh app
 * state and a fresh server in setUp, registers replies, triggers the app code, then waits for an
 * async listener, an EventBus post or a Bugsnag event before asserting. Failures are checked
 * through the "Request Detail" metadata of the newest error report. The shared result slot and
 * callback are reused across calls within a test, so a test must clear result before its second
 * call.
 */
package app.shopify.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bugsnag.android.Bugsnag;
import com.matkit.MatkitApplication;
import com.matkit.base.fragment.CommonNotificationFragment;
import com.matkit.base.fragment.loyalty.LoyaltyLionFragment;
import com.matkit.base.service.FirebaseMessageService;
import com.matkit.base.util.BackendRequests;

import app.TestSupport;
import app.events.ChatUpdateEvent;
import app.model.ChatItem;
import io.swagger.client.ApiException;
import io.swagger.client.model.ProductReviewResponseWrapper;
import io.swagger.client.model.ShopneyMobileLoginSuccessDto;
import models.ReviewSortKey;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    /**
     * Replaced in every setUp and shut down in tearDown, so requests and queued replies never
     * carry over from one test to the next.
     */
    MockWebServer backend;
    /**
     * Set only while this test object is registered on the default EventBus; it stays null in
     * tests that never register.
     */
    ChatUpdateEvent chatEvent;
    /**
     * Holds the [success, results] pair of the latest callback. It is atomic because the callback
     * runs on another thread while the test thread polls it through waitFor; a null value means no
     * callback has arrived yet.
     */
    final AtomicReference<Object[]> result = new AtomicReference<>();
    final ResultCallback callback = (success, results) -> result.set(new Object[] {success, results});

    /**
     * Found by EventBus only after register(this), so it sees posts made between register and
     * unregister in chatsReplaceTheListAndPostAnUpdate.
     */
    @Subscribe
    public void onChatUpdate(ChatUpdateEvent event) {
        chatEvent = event;
    }

    @Before
    public void setUp() throws Exception {
        // Reset runs before the server is created, so no state from an earlier test is read with
        // the new server.
        TestSupport.reset();
        backend = TestSupport.backend();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /** The request details of the last error report. */
    static Map<String, Object> lastReport(String endpoint) throws Exception {
        // Reports are added from the request's thread, so the test polls until one exists and then
        // reads the size and the last entry under the list's lock. That keeps the index from going
        // stale while the list grows.
        TestSupport.waitFor(() -> !Bugsnag.events.isEmpty());
        synchronized (Bugsnag.events) {
            return Bugsnag.events.get(Bugsnag.events.size() - 1).impl.metadata.sections.get("Request Detail");
        }
    }

    @Test
    public void newPushTokenAuthenticatesAndKeepsToken() throws Exception {
        // The new push token must start an /authenticate call; the test waits until its token
        // reaches the stored preferences before checking the request body and the in-memory token.
        StartupTest.serve(backend, "/authenticate", "{\"token\":\"auth-1\"}");
        Robolectric.setupService(FirebaseMessageService.class).onNewToken("push-1");
        TestSupport.waitFor(() -> "auth-1".equals(MatkitApplication.instance.preferences.getString("authToken", null)));
        assertTrue(backend.takeRequest().getBody().readUtf8().contains("\"pushToken\":\"push-1\""));
        assertEquals("auth-1", MatkitApplication.instance.authToken);
        // takeRequest returns requests in arrival order: the first was /authenticate, so the
        // second is this chats call, which must carry the stored token as its Authorization
        // header.
        BackendRequests.loadChats("d1", "v1", (success, results) -> { });
        assertEquals("auth-1", backend.takeRequest().getHeader("Authorization"));
    }

    @Test
    public void mobileLoginSucceeds() throws Exception {
        StartupTest.serve(backend, "/login/mobile", "{\"token\":\"s1\"}");
        AtomicReference<Object[]> login = new AtomicReference<>();
        // The listener gets (reply, error); on success the error is null and the reply carries the
        // token from the JSON body.
        BackendRequests.loginMobile("+4912", (reply, error) -> login.set(new Object[] {reply, error}));
        TestSupport.waitFor(() -> login.get() != null);
        assertEquals("s1", ((ShopneyMobileLoginSuccessDto) login.get()[0]).token);
        assertNull(login.get()[1]);
    }

    /** The failure reaches the listener and an error report with the request details. */
    @Test
    public void failedMobileLoginIsReportedWithRequestDetails() throws Exception {
        // A 503 with a plain-text body, queued directly instead of through serve, so the login
        // call fails.
        backend.enqueue(new MockResponse().setResponseCode(503).setBody("Try later"));
        AtomicReference<ApiException> error = new AtomicReference<>();
        BackendRequests.loginMobile("+4912", (reply, e) -> error.set(e));
        // Blocks until the failure has produced an error report; the listener is checked only
        // after that.
        Map<String, Object> detail = lastReport("/login/mobile");
        assertEquals(503, error.get().code);
        // The report keeps the request DTO's toString, the response body as a quoted string, the
        // endpoint, a channel name and the phone number as RequestID, and its context begins with
        // the endpoint and a space.
        assertEquals("ShopneyMobileLoginDto{phone=+4912}", detail.get("Request"));
        assertEquals("\"Try later\"", detail.get("Response"));
        assertEquals("/login/mobile", detail.get("Endpoint"));
        assertEquals("Shopney", detail.get("Channel"));
        assertEquals("+4912", detail.get("RequestID"));
        assertTrue(Bugsnag.events.get(0).impl.context.startsWith("/login/mobile "));
    }

    @Test
    public void chatsReplaceTheListAndPostAnUpdate() throws Exception {
        // One chat with one message whose productId is a global id; the assertions show it is
        // stored as "42", the part after the last slash, and that a missing sendDate becomes "".
        StartupTest.serve(backend, "/api/chats?deviceId=d1&visitorId=v1", "[{\"id\":\"c1\",\"itemId\":\"i1\",\"messages\":"
                + "[{\"text\":\"Hi\",\"type\":\"TEXT\",\"productId\":\"gid://shopify/Product/42\"}]}]");
        // Registered before the load starts so the update post cannot be missed, and unregistered
        // once the callback has come back.
        EventBus.getDefault().register(this);
        BackendRequests.loadChats("d1", "v1", (success, results) -> result.set(new Object[] {success}));
        TestSupport.waitFor(() -> result.get() != null);
        EventBus.getDefault().unregister(this);
        assertEquals(true, result.get()[0]);
        assertEquals("update", chatEvent.action);
        ChatItem chat = MatkitApplication.instance.chats.get(0);
        assertEquals("i1", chat.itemId);
        assertEquals("TEXT", chat.messages.get(0).type);
        assertEquals("", chat.messages.get(0).sendDate);
        assertEquals("42", chat.messages.get(0).productId);
    }

    @Test
    public void nullChatListChangesNothingAndFails() throws Exception {
        // A JSON null body: the callback gets false and the chats list is left as the very same
        // object, which the identity check (==, not equals) proves.
        StartupTest.serve(backend, "/api/chats", "null");
        List<ChatItem> before = MatkitApplication.instance.chats;
        BackendRequests.loadChats("d1", "v1", (success, results) -> result.set(new Object[] {success}));
        TestSupport.waitFor(() -> result.get() != null);
        assertEquals(false, result.get()[0]);
        assertTrue(before == MatkitApplication.instance.chats);
    }

    @Test
    public void notificationScreenShowsFirstPage() throws Exception {
        StartupTest.serve(backend, "/api/notification/list?page=1",
                "{\"notifications\":[{\"id\":\"n1\",\"title\":\"Sale\"},{\"id\":\"n2\",\"title\":\"New\"}],\"last\":true}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonNotificationFragment screen = new CommonNotificationFragment();
        // commitNow attaches the fragment at once, which starts its first-page load; the test then
        // polls the adapter until both entries from the reply are present.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        TestSupport.waitFor(() -> screen.adapter.getCount() == 2);
        assertEquals("New", screen.adapter.getItem(1).toString());
        // lastPage mirrors "last":true, so the screen asks for no second page.
        assertTrue(screen.lastPage);
    }

    @Test
    public void failedDeliveredMarkIsReported() throws Exception {
        // No endpoint replies are registered here, so the delivered mark fails and must be
        // reported.
        StartupTest.serve(backend);
        // A message whose data holds a notificationId makes the service send a delivered mark for
        // that id; the report's RequestID and the request path both carry it.
        Robolectric.setupService(FirebaseMessageService.class).onMessageReceived(Collections.singletonMap("notificationId", "n7"));
        assertEquals("n7", lastReport("").get("RequestID"));
        assertEquals("/api/notification/delivered/n7", backend.takeRequest().getPath());
    }

    @Test
    public void startFromNotificationMarksItReadAndReportsFailure() throws Exception {
        StartupTest.serve(backend);
        // The activity's start path reads this token; the read mark for the notification id from
        // the launch intent must fail and produce a report whose Request is "notificationId:n8".
        MatkitApplication.instance.authToken = "auth-1";
        Intent intent = new Intent().putExtra("notificationId", "n8");
        Robolectric.buildActivity(CheckoutStepController.class, intent).setup();
        TestSupport.waitFor(() -> {
            // Reports can still arrive while the stream reads the list, so the search runs under
            // the list's lock.
            synchronized (Bugsnag.events) {
                return Bugsnag.events.stream().anyMatch(e -> "notificationId:n8".equals(
                        e.impl.metadata.sections.get("Request Detail").get("Request")));
            }
        });
    }

    @Test
    public void loyaltyScreenShowsPoints() throws Exception {
        StartupTest.serve(backend, "/api/integration/loyaltyLion/customer", "{\"points\":120}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoyaltyLionFragment screen = new LoyaltyLionFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        // The view is taken at once, but its text is filled only after the async load, so the test
        // polls until it is non-empty; 120 points in the reply must show as "120 points".
        TextView points = screen.pointsView;
        TestSupport.waitFor(() -> points.getText().length() > 0);
        assertEquals("120 points", points.getText().toString());
    }

    @Test
    public void reviewPageAndVote() throws Exception {
        // Two routes: page 2 of product 42's reviews sorted by "top", and an empty reply for the
        // vote.
        StartupTest.serve(backend, "/api/integration/productReviewPaginated?shopifyProductId=42&page=2&sortKey=top",
                "{\"reviews\":[{\"id\":\"r1\",\"rating\":5},{\"id\":\"r2\"}],\"last\":true}",
                "/api/integration/productReviewVoteUp", "");
        ReviewSortKey top = new ReviewSortKey();
        top.key = "top";
        BackendRequests.loadReviews("42", 2, top, "pdp", callback);
        TestSupport.waitFor(() -> result.get() != null);
        // The callback's results are an Object[] whose first element is the page wrapper.
        ProductReviewResponseWrapper page = (ProductReviewResponseWrapper) ((Object[]) result.get()[1])[0];
        assertEquals(5, page.reviews.get(0).rating);
        assertEquals("r2", page.reviews.get(1).id);
        // Cleared so the wait below sees the vote's callback and not the review page's.
        result.set(null);
        BackendRequests.voteReview("r1", "pdp", callback);
        TestSupport.waitFor(() -> result.get() != null);
        assertEquals(true, result.get()[0]);
        // Neither the review page nor the vote may have produced an error report.
        assertFalse(Bugsnag.events.size() > 0);
    }
}
