/*
 * Runs HttpRequest against a local test server. GET, POST and PUT must carry fixed JSON headers
 * and DraraTixHelper's user agent, and an extra header goes out only when its name is non-null.
 * enqueue answers through a callback. execute follows a redirect while executeWithoutRedirect does
 * not, and execute on the main thread throws IllegalStateException. The server answers with the
 * method and body, and keeps the last request's method and headers for the checks.
 */
package com.draratix.android.sdk.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.draratix.android.sdk.DraraTixHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.hyprmx.Call;
import okhttp3.hyprmx.Callback;
import okhttp3.hyprmx.Response;
import testsupport.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    private final LocalServer server;
    /**
     * A single background thread keeps the blocking calls off the test's main thread, which
     * execute refuses as the last test shows.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    public HttpRequestTest() throws IOException {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
        background.shutdown();
    }

    private <T> T inBackground(Callable<T> call) throws Exception {
        // The 20-second limit makes a stuck request fail the test instead of hanging it.
        return background.submit(call).get(20, TimeUnit.SECONDS);
    }

    @Test
    public void sendsJsonRequestsWithTheirHeadersAndReturnsTheResponse() throws Exception {
        Response get = inBackground(() -> HttpRequest.createGet(server.url("/get")).execute());
        assertEquals(200, get.code());
        // The method, a space, then an empty body.
        assertEquals("GET ", get.body().string());
        assertEquals(DraraTixHelper.getInstance().getUserAgent(), server.lastHeaders.getFirst("User-Agent"));
        assertEquals("application/json; charset=utf-8", server.lastHeaders.getFirst("Content-Type"));
        assertEquals("application/json", server.lastHeaders.getFirst("Accept"));
        assertEquals("en-us", server.lastHeaders.getFirst("Accept-Language"));
        assertNull(server.lastHeaders.getFirst("X-Extra"));

        JSONObject body = new JSONObject().put("score", 12);
        Response post = inBackground(() -> HttpRequest.createPost(server.url("/post"), body).executeWithHeader("X-Extra", "1"));
        assertEquals("POST {\"score\":12}", post.body().string());
        assertEquals("1", server.lastHeaders.getFirst("X-Extra"));

        // A null header name must send no extra header at all.
        inBackground(() -> HttpRequest.createPut(server.url("/put"), body).executeWithHeader(null, "1").body().string());
        assertEquals("PUT", server.lastMethod);
        assertNull(server.lastHeaders.getFirst("X-Extra"));

        // A queue of one hands the callback's result over from its thread. poll returns null after
        // 20 seconds, which fails the assertEquals below.
        BlockingQueue<String> enqueued = new ArrayBlockingQueue<>(1);
        HttpRequest.createGet(server.url("/enqueued")).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                enqueued.add("failed " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                enqueued.add(response.code() + " " + response.body().string());
            }
        });
        assertEquals("200 GET ", enqueued.poll(20, TimeUnit.SECONDS));
    }

    @Test
    public void aRedirectIsFollowedOnlyWhenAskedAndTheMainThreadIsRefused() throws Exception {
        Response unfollowed = inBackground(() -> HttpRequest.createGet(server.url("/redirect")).executeWithoutRedirect());
        assertEquals(302, unfollowed.code());
        // The redirect points to the server's root, and without following it the 302 and its
        // Location come back as they are.
        assertEquals(server.url("/"), unfollowed.header("Location"));
        assertEquals(200, (int) inBackground(() -> HttpRequest.createGet(server.url("/redirect")).execute().code()));

        // Called on the test thread, which is Robolectric's main thread, so execute must throw
        // instead of sending.
        assertThrows(IllegalStateException.class, () -> HttpRequest.createGet(server.url("/main")).execute());
    }
}
