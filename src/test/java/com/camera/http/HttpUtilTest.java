package com.camera.http;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Requests to a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private HttpServer server;
    /**
     * Carries each callback's result from whatever thread HttpUtil reports on to the test thread.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private final RequestCallback callback = new RequestCallback() {
        public void onSuccess(String tagUrl, String result) {
            results.add("success " + result);
        }

        public void onFailure(String err) {
            results.add("failure " + err);
        }
    };

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port; url() reads it back from the server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo-type", exchange -> reply(exchange, 200, exchange.getRequestHeaders().getFirst("Content-Type")));
        server.createContext("/missing", exchange -> reply(exchange, 404, "no such file"));
        server.createContext("/file", exchange -> reply(exchange, 200, "picture"));
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        // String.valueOf turns a missing header into "null", so the echo path still replies when
        // no Content-Type was sent.
        byte[] bytes = String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        // The exact byte count is given before writing, so the reply carries a fixed
        // Content-Length.
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private String result() throws InterruptedException {
        // Gives null after 10 s without a callback, so a lost result fails the assertion instead
        // of hanging the test.
        return results.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void postJsonSendsTheBodyAsJson() throws Exception {
        HttpUtil.getInstance().postJson(url("/echo-type"), "{\"id\":1}", callback);
        assertEquals("success application/json; charset=utf-8", result());
    }

    @Test
    public void aDownloadIsReportedAsFailedWhenTheServerOrTheFileFails() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File missing = new File(dir, "missing.jpg");
        HttpUtil.getInstance().download(url("/missing"), missing.getPath(), callback);
        // "Not Found" is the 404 reason phrase, and no file is left at the target path.
        assertEquals("failure Not Found", result());
        assertFalse(missing.exists());

        HttpUtil.getInstance().download(url("/file"), new File(dir, "no-such-folder/file.jpg").getPath(), callback);
        // The target folder does not exist, so saving fails and the failure text is empty.
        assertEquals("failure ", result());

        File file = new File(dir, "file.jpg");
        HttpUtil.getInstance().download(url("/file"), file.getPath(), callback);
        // On success the callback receives the saved path, and the file holds the served body.
        assertEquals("success " + file.getPath(), result());
        assertEquals("picture", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
