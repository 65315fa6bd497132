/*
 * Serves HTTPS on a local port with a freshly generated key and points HttpsURLConnection's
 * default socket factory at a context that trusts that key. It then checks what HttpGetRequest
 * sends by having the server echo the raw query and one header back in the body, which shows how
 * parameters were encoded and whether the header arrived. Requests run on a background executor.
 * In finally the server is stopped and the global socket factory restored, whatever the outcome.
 */
package net.rentarex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpGetRequestTest {

    /** A TLS context that serves and trusts one new self-signed key for 127.0.0.1. */
    private static SSLContext tls() throws Exception {
        File keys = new File(Files.createTempDirectory("tls").toFile(), "keys.p12");
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", keys.getPath(),
                "-storepass", "secret", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1")
                .inheritIO().start().waitFor();
        KeyStore store = KeyStore.getInstance(keys, "secret".toCharArray());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, "secret".toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store serves as the trust store, so the client trusts exactly the certificate
        // the server presents.
        trustManagers.init(store);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return tls;
    }

    @Test
    public void getsWithTheQueryParamsAndHeaders() throws Exception {
        SSLContext tls = tls();
        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/settings", exchange -> {
            // getRawQuery keeps the query as it was sent, still encoded, and string concatenation
            // turns a missing query or a missing header into the text null.
            byte[] body = (exchange.getRequestURI().getRawQuery() + " " + exchange.getRequestHeaders().getFirst("X-Id"))
                    .getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        SSLSocketFactory previous = HttpsURLConnection.getDefaultSSLSocketFactory();
        // The default factory is global to the JVM, so the previous one is saved here and put back
        // in finally.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        String url = "https://127.0.0.1:" + server.getAddress().getPort() + "/settings";
        ExecutorService background = Executors.newSingleThreadExecutor();
        try {
            // LinkedHashMap keeps insertion order, so the query is expected with app before v.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("app", "tv plus");
            params.put("v", "3");
            HttpResponse response = background.submit(
                    () -> new HttpGetRequest(url, params).addHeader("X-Id", "42").execute()).get();
            assertEquals(200, response.code());
            // The space in tv plus arrives encoded as a plus sign, and the header value follows
            // the echoed space.
            assertEquals("app=tv+plus&v=3 42", response.body());

            // No params, no query.
            assertEquals("null null", background.submit(
                    () -> new HttpGetRequest(url, Collections.emptyMap()).execute()).get().body());
            // Called on the test's own thread rather than through the executor, execute throws
            // IllegalStateException, which is why the calls above run on the background executor.
            assertThrows(IllegalStateException.class, () -> new HttpGetRequest(url, params).execute());
        } finally {
            server.stop(0);
            background.shutdown();
            HttpsURLConnection.setDefaultSSLSocketFactory(previous);
        }
    }
}
