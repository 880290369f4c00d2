/*
 * Provides local MockWebServers that the app's own clients already point at, plus helpers to
 * answer with JSON, wipe shared state and drive the Robolectric main looper. storefront and
 * backend change process-wide settings as a side effect, so tests call them before the code that
 * reads those settings, and call reset before either.
 */
package app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bugsnag.android.Bugsnag;

import app.model.ShopSettings;
import io.realm.Realm;
import io.swagger.client.ApiClient;

import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Shared by the tests: local servers for the storefront (HTTPS) and the backend, a clean store,
 * and waiting for replies that the app hands to the main thread.
 */
public final class TestSupport {
    /**
     * Built once and shared by every storefront server, so the trust installed with it keeps
     * matching.
     */
    static HandshakeCertificates serverCertificates;

    /** An HTTPS server on 127.0.0.1 whose certificate the app's connections trust. */
    public static MockWebServer storefront() throws Exception {
        // The certificate and the JVM-wide default socket factory are set up only on the first
        // call. Later servers present the same certificate, which the client already trusts.
        if (serverCertificates == null) {
            HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
            serverCertificates = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
            HandshakeCertificates client = new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build();
            HttpsURLConnection.setDefaultSSLSocketFactory(client.sslSocketFactory());
        }
        MockWebServer server = new MockWebServer();
        server.useHttps(serverCertificates.sslSocketFactory(), false);
        // Port 0 takes a free port; the shop domain saved below carries that port so storefront
        // requests reach this server.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // This settings row is how the app finds the storefront. reset deletes it, so reset has to
        // come before this call, not after.
        ShopSettings settings = new ShopSettings();
        settings.shopDomain = "127.0.0.1:" + server.getPort();
        settings.storefrontToken = "test-token";
        Realm.getDefaultInstance().insertOrUpdate(settings);
        return server;
    }

    /** An HTTP server on 127.0.0.1 that the backend client is pointed at. */
    public static MockWebServer backend() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // basePath is static, so every backend client uses the newest server until another call
        // replaces it.
        ApiClient.basePath = "http://127.0.0.1:" + server.getPort();
        return server;
    }

    public static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /** Empties the process-wide store and the kept error reports, which outlive a test. */
    public static void reset() {
        Realm.getDefaultInstance().deleteAll();
        // The clear holds the list's own monitor, so it cannot interleave with other code that
        // synchronizes on the same list.
        synchronized (Bugsnag.events) {
            Bugsnag.events.clear();
        }
    }

    /** Runs the main thread's tasks until condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is checked after each round of idling and a 5 ms sleep; real time passing
        // lets replies on other threads arrive. The last idle runs tasks posted during the final
        // sleep before the condition is asserted.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
