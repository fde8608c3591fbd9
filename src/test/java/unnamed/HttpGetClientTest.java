/*
 * Tests HttpGetClient against a real HTTPS server on localhost and checks how it joins query maps
 * onto URLs. The first test creates a throwaway self-signed key with the JDK keytool and serves it
 * from HttpsServer. The client trusts it through the process-wide default socket factory, which is
 * swapped in for the request and restored afterwards. The server echoes the method, the request
 * URI and one header, so a single body comparison checks all three.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * With Conscrypt off, TLS runs on the JDK's own providers, the same ones that load the PKCS12
 * store and back HttpsServer.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HttpGetClientTest {

    @Test
    public void getsQueryWithHeadersOverHttps() throws Exception {
        // A self-signed key for localhost, made for this run.
        File store = new File(Files.createTempDirectory("tls").toFile(), "key.p12");
        // The key is valid for one day and names localhost as a SAN, matching the host in the
        // client URL. The exit code 0 must be seen before the store is read.
        store.getParentFile().deleteOnExit();
        store.deleteOnExit();
        char[] pass = "changeit".toCharArray();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
            "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "changeit", "-alias", "k",
            "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "1")
            .inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, pass);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Using the same store as trust material lets the client accept the server's self-signed
        // certificate.
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        // Port 0 lets the system pick a free port, which is read back through getAddress when
        // building the URL.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                + exchange.getRequestHeaders().getFirst("X-Token")).getBytes(StandardCharsets.UTF_8);
            // A non-200 status shows that the client reports the code it actually received.
            exchange.sendResponseHeaders(202, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The default factory is static and process-wide, so the old one is kept and restored in
        // finally, even if an assertion fails.
        SSLSocketFactory previous = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        try {
            // LinkedHashMap fixes the order a, b, which keeps the expected query string stable.
            Map<String, String> query = new LinkedHashMap<>();
            query.put("a", "1");
            query.put("b", "x-y");
            HttpGetClient client = new HttpGetClient("https://localhost:" + server.getAddress().getPort() + "/s", query);
            client.headers.put("X-Token", "t1");
            HttpResponse response = client.executeGet();
            assertEquals(202, response.code);
            assertEquals("GET /s?a=1&b=x-y t1", response.body);
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(previous);
            server.stop(0);
        }
    }

    @Test
    public void queryJoiningRules() {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("a", "1");
        // A null value is written as an empty value, giving "b=".
        query.put("b", null);
        HttpGetClient client = new HttpGetClient("https://h/p", query);
        assertEquals("https://h/p?a=1&b=", client.appendQuery("https://h/p", query));
        // With an existing query, new pairs follow a '&'. A trailing '&' is not doubled, and an
        // empty map leaves the URL unchanged.
        assertEquals("https://h/p?x=2&a=1&b=", client.appendQuery("https://h/p?x=2", query));
        assertEquals("https://h/p?x=2&a=1&b=", client.appendQuery("https://h/p?x=2&", query));
        assertEquals("https://h/p?x=2", client.appendQuery("https://h/p?x=2", Collections.emptyMap()));
    }
}
