/*
 * Runs HttpFxUtilsUrlConn against a local HttpServer that is started before each test on a free
 * loopback port and stopped after it. The echo handler returns the method, the path and the
 * request body, so each assertion checks exactly what reached the server; /missing changes only
 * the status, to 404. The tests cover GET as text and as a stream, form and raw POST, PUT, file
 * uploads and DELETE. They also check that a body stalled after status 200 reaches the caller as
 * an IOException once the read timeout passes.
 */
package com.brinetia.droidbridge.core;

import com.brinetia.typhoontracker.OpenFiles;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

public class HttpFxUtilsUrlConnTest {
    private HttpServer server;
    private String base;
    /**
     * Shared client from the default constructor. The stall test builds a separate one with
     * explicit timeouts.
     */
    private final HttpFxUtils http = new HttpFxUtilsUrlConn();

    /** Echoes "METHOD path|body" and the Accept header as Echo-accept; /missing answers 404; /slow stalls its body. */
    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back into base after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets the sleeping /slow handler wait without blocking other exchanges.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/slow", exchange -> {
            // Announces 10 bytes but sends 2, then holds the exchange open for 1.5 s. A reader
            // waiting for the other 8 bytes hits its read timeout first.
            exchange.sendResponseHeaders(200, 10);
            exchange.getResponseBody().write("12".getBytes(StandardCharsets.UTF_8));
            exchange.getResponseBody().flush();
            try {
                Thread.sleep(1500);
            } catch (InterruptedException stopped) {
                // the server is stopping
            }
            exchange.close();
        });
        // HttpServer picks the longest matching prefix, so this context serves every path except
        // /slow.
        server.createContext("/", exchange -> {
            String body = new String(IOUtils.toByteArray(exchange.getRequestBody()), StandardCharsets.UTF_8);
            byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + "|" + body)
                    .getBytes(StandardCharsets.UTF_8);
            // Lets a test see which Accept header the client sent, for example application/json
            // after resultIsJson().
            exchange.getResponseHeaders().add("Echo-accept", exchange.getRequestHeaders().getFirst("Accept"));
            // The length is set before writing, so the reply is sent with a fixed Content-Length
            // instead of chunked.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * No form parameters gives a null list, not an empty one.
     */
    private HttpRequestParameter request(String path, String content, QueryParam... form) {
        return new HttpRequestParameter(base + path, null, content, form.length == 0 ? null : Arrays.asList(form));
    }

    @Test
    public void getsTextAndStream() throws IOException {
        HttpRequestParameterBuilder builder = new HttpRequestParameterBuilder(base + "/feed");
        builder.resultIsJson();
        HttpResult text = http.doGet(builder.build());
        assertEquals(200, text.getHttpStatusCode());
        // Nothing follows the bar, so the GET sent no body.
        assertEquals("GET /feed|", text.getResponseString());
        assertEquals(Collections.singletonList("application/json"), text.getHeaderValues(() -> "Echo-accept"));

        HttpResult missing = http.doGet(request("/missing", null));
        assertEquals(404, missing.getHttpStatusCode());
        // A 404 still comes back as a result whose text is the error body, unlike DELETE below.
        assertEquals("GET /missing|", missing.getResponseString());

        HttpStreamResult stream = http.doGetStream(base + "/image");
        assertEquals(200, stream.getHttpResult().getHttpStatusCode());
        assertEquals("GET /image|", IOUtils.toString(stream.getInputStream(), StandardCharsets.UTF_8));
        stream.getInputStream().close();
        // On a 404 the stream result carries the status and has no input stream to close.
        HttpStreamResult none = http.doGetStream(request("/missing", null));
        assertEquals(404, none.getHttpResult().getHttpStatusCode());
        assertNull(none.getInputStream());
    }

    @Test
    public void postsFormAndContentAndPutsAndDeletes() throws IOException {
        // Expected body: the key "a b" encodes as a+b, the empty key and the null value are left
        // out, and "&=ü" becomes %26%3D%C3%BC from its UTF-8 bytes.
        HttpResult form = http.doPost(request("/form", null, new QueryParam("a b", "1"), new QueryParam("", "x"),
                new QueryParam("c", null), new QueryParam("d", "&=ü")));
        assertEquals("POST /form|a+b=1&d=%26%3D%C3%BC", form.getResponseString());
        // The content "line1\nline2" is expected to arrive as line1line2, without its line break.
        assertEquals("POST /post|line1line2", http.doPost(request("/post", "line1\nline2")).getResponseString());
        // With both given, the form fields come first and the content follows with no separator:
        // a=1 then tail.
        assertEquals("POST /both|a=1tail", http.doPost(request("/both", "tail", new QueryParam("a", "1"))).getResponseString());
        assertEquals("PUT /put|{\"a\":1}", http.doPut(request("/put", "{\"a\":1}")).getResponseString());

        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "file body".getBytes(StandardCharsets.UTF_8));
        assertEquals("PUT /putfile|file body", http.doPutFile(request("/putfile", null), file).getResponseString());
        assertEquals("POST /postfile|file body", http.doPostFile(request("/postfile", null), file).getResponseString());
        // After both uploads the file must no longer be held open, which OpenFiles checks before
        // the file is deleted.
        assertFalse(OpenFiles.isOpen(file));
        file.delete();

        HttpResult deleted = http.doDelete(request("/item/7", null));
        assertEquals(200, deleted.getHttpStatusCode());
        assertEquals("DELETE /item/7|", deleted.getResponseString());
        // For DELETE a 404 is thrown as an IOException, while GET returns it as a result.
        try {
            http.doDelete(request("/missing", null));
            fail("404 on DELETE must throw");
        } catch (IOException expected) {
            // reported as an IOException, not as a result
        }
    }

    @Test
    public void aBodyThatStallsAfterStatus200IsAnError() {
        // Both values passed here are well below the handler's 1.5 s stall.
        HttpFxUtils impatient = new HttpFxUtilsUrlConn(300, 1000);
        // Both verbs must throw instead of returning the 200 with the partial two-byte body. The
        // fail message shows what came back if one does not.
        for (String method : new String[] {"GET", "POST"}) {
            try {
                HttpResult result = method.equals("GET") ? impatient.doGet(request("/slow", null))
                        : impatient.doPost(request("/slow", "x"));
                fail(method + " returned " + result.getHttpStatusCode() + " with body " + result.getResponseString());
            } catch (IOException expected) {
                // the read timeout reaches the caller
            }
        }
    }
}
