/*
 * Boots the real application under Robolectric with its three endpoints pointed at local
 * MockWebServers that answer from files, then follows the launcher to the activity it starts.
 * start wires the storefront, the backend and the search queue before any activity is built,
 * because each of them changes settings the app reads. standIn maps each request to a file, and
 * printTexts walks the visible view tree. Only the waits are asserted; the result of the run is
 * the printed text.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.matkit.MatkitApplication;

import app.shopify.callbacks.SearchRequests;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host, against plain local stand-ins of the storefront, the
 * backend and the search provider that serve the sample data in sample/, and prints what the
 * launcher and the screen it proceeds to show. Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Captures the word right after an opening brace. A brace followed by a quote or a space does
     * not match, so for the body {"query":"{customer{id}}"} find() gives customer.
     */
    static final Pattern ROOT_FIELD = Pattern.compile("\\{(\\w+)");

    /** Answers with sample/<folder>/<file>.json: by path, or for GraphQL by the query's first field. */
    static MockWebServer standIn(MockWebServer server, String folder) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The query string is cut off so that /a/b.json?x=1 and /a/b.json read the same
                // file.
                String name = request.getPath().replaceAll("\\?.*", "");
                // The body is read for every request, but it replaces the name only when the path
                // ends in graphql.json and a field is found.
                Matcher field = ROOT_FIELD.matcher(request.getBody().readUtf8());
                if (name.endsWith("graphql.json") && field.find()) {
                    name = field.group(1);
                }
                try {
                    File file = new File("sample/" + folder + "/" + name.replaceAll("\\.json$", "") + ".json");
                    return TestSupport.json(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    // A missing or unreadable file gives a 404 instead of an exception, so the app
                    // sees a failed request.
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        return server;
    }

    static void printTexts(String screen, Activity activity) {
        System.out.println("== " + screen + ": " + activity.getTitle());
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Walks depth-first in child order. An invisible view hides its whole subtree, and empty
     * TextViews, which include buttons, are not printed.
     */
    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void start() throws Exception {
        // storefront saves shop settings and backend sets the API base path, so both must run
        // before the launcher is built.
        standIn(TestSupport.storefront(), "storefront");
        standIn(TestSupport.backend(), "backend");
        String search = standIn(new MockWebServer(), "searchspring").url("/").toString();
        SearchRequests.requestQueue = Volley.newRequestQueue(MatkitApplication.instance,
                new HurlStack(url -> search + url.substring(url.indexOf('/', 8) + 1)));

        MatkitApplication app = MatkitApplication.instance;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class comes from the package's launch intent, so the run follows whatever
        // activity the app declares as its entry.
        Class<? extends Activity> launcherClass = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity launcher = Robolectric.buildActivity(launcherClass, launch).setup().get();
        printTexts("Launcher", launcher);
        // waitFor idles the main looper until Robolectric records a started activity, and fails
        // after its timeout if the launcher never moves on.
        TestSupport.waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent that peek only looked at; the next screen is
        // built with that same intent so its extras arrive.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // The category list fills only after the sample replies are handled, so texts are printed
        // once it has a child.
        TestSupport.waitFor(() -> ((ViewGroup) screen.findViewById(R.id.category_list)).getChildCount() > 0);
        printTexts("Next screen", screen);
    }
}
