/*
 * Tests the per-SDK network bridges against a local HTTP server. When access is allowed, each
 * bridge call must give what the plain platform or Volley call gives, record the URL with the
 * calling SDK's package prefix, and log the bytes or characters moved. When a SafeDK config turns
 * network off, every call must be refused or dropped before anything reaches the server, the
 * WebView or the queue. setUp gives each test a fresh server and tearDown closes it.
 */
package com.safedk.android.internal.partials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.safedk.android.SafeDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import testsupport.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkBridgesTest {

    private LocalServer server;
    private Context context;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * try-with-resources closes the stream even when reading fails, and all bytes are decoded as
     * UTF-8; readAllBytes returns only at end of stream.
     */
    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * True if any message under the tag contains the text anywhere, so the checks below can match
     * a fragment of a longer line.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void allowedCallsWorkAsThePlainCallsAndAreMonitoredAndTracked() throws Exception {
        // The assertions expect the server to answer with the method, a space, then the body, so a
        // plain GET reads as "GET ", which is 4 bytes and gives the "read 4 bytes" log.
        String url = server.url("/haptic");
        HttpURLConnection haptic = (HttpURLConnection) HapticNetworkBridge.urlOpenConnection(new URL(url));
        assertEquals(200, HapticNetworkBridge.httpUrlConnectionGetResponseCode(haptic));
        assertEquals("GET ", read(HapticNetworkBridge.urlConnectionGetInputStream(haptic)));
        // The request map is keyed by the full URL string; the pair's second value is the package
        // prefix of the SDK whose bridge made the call.
        assertEquals("com.immersion", NetworkBridge.requests.get(url).second);
        assertTrue(logged("CreativeInfoManager", "com.immersion requested " + url));
        assertTrue(logged("CreativeInfoManager", "com.immersion read 4 bytes from " + url));

        String post = server.url("/bravotra");
        HttpURLConnection bravo = (HttpURLConnection) BravoTraNetworkBridge.urlOpenConnection(new URL(post));
        // doOutput must be set before the output stream is requested, or HttpURLConnection refuses
        // to hand one out.
        bravo.setDoOutput(true);
        try (OutputStream out = BravoTraNetworkBridge.urlConnectionGetOutputStream(bravo)) {
            out.write("ping".getBytes(StandardCharsets.UTF_8));
        }
        // Closing the output stream above completes the body "ping", 4 bytes, which matches both
        // the echoed reply and the "wrote 4 bytes" log.
        assertEquals(200, BravoTraNetworkBridge.httpUrlConnectionGetResponseCode(bravo));
        assertEquals("POST ping", read(BravoTraNetworkBridge.urlConnectionGetInputStream(bravo)));
        assertEquals("ping", server.lastBody);
        assertEquals("com.bravotra", NetworkBridge.requests.get(post).second);
        assertTrue(logged("CreativeInfoManager", "com.bravotra wrote 4 bytes to " + post));

        String iq = server.url("/iqzone");
        URLConnection connection = IQzoneNetworkBridge.urlOpenConnection(new URL(iq));
        IQzoneNetworkBridge.urlConnectionConnect(connection);
        assertEquals(200, IQzoneNetworkBridge.httpUrlConnectionGetResponseCode((HttpURLConnection) connection));
        assertEquals("GET ", read(IQzoneNetworkBridge.urlConnectionGetInputStream(connection)));
        assertEquals("GET ", read(IQzoneNetworkBridge.urlOpenStream(new URL(iq))));
        assertEquals("com.IQzone", NetworkBridge.requests.get(iq).second);
        // A raw socket bypasses URLConnection; the request goes out as HTTP/1.0 and the reply is
        // read to end of stream, so read returns only once the server closes the connection.
        try (Socket socket = new Socket("127.0.0.1", server.port())) {
            IQzoneNetworkBridge.socketGetOutputStream(socket).write("GET /raw HTTP/1.0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            assertTrue(read(IQzoneNetworkBridge.socketGetInputStream(socket)).startsWith("HTTP/1.1 200"));
        }

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = IQzoneNetworkBridge.connectivityManagerGetActiveNetworkInfo(connectivity);
        // Allowed connectivity queries must hand back the very same NetworkInfo objects that the
        // manager returns.
        assertSame(connectivity.getActiveNetworkInfo(), active);
        assertEquals(active.isConnectedOrConnecting(), IQzoneNetworkBridge.networkInfoIsConnectedOrConnecting(active));
        assertSame(connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI),
                IQzoneNetworkBridge.connectivityManagerGetNetworkInfo(connectivity, ConnectivityManager.TYPE_WIFI));

        // Built on a set-up activity; Robolectric's WebView shadow records the last URL and data
        // loaded, and the assertions read them back.
        WebView webView = new WebView(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        BravoTraNetworkBridge.webviewLoadUrl(webView, iq);
        assertEquals(iq, shadowOf(webView).getLastLoadedUrl());
        BravoTraNetworkBridge.webviewLoadData(webView, "<p>b</p>", "text/html", "utf-8");
        assertEquals("<p>b</p>", shadowOf(webView).getLastLoadData().data);
        IQzoneNetworkBridge.webviewLoadUrl(webView, post);
        assertEquals(post, shadowOf(webView).getLastLoadedUrl());
        IQzoneNetworkBridge.webviewLoadDataWithBaseURL(webView, iq, "<p>i</p>", "text/html", "utf-8", null);
        assertEquals("<p>i</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);
        // "<p>i</p>" is 8 characters, the count the log must report for the load with a base URL.
        assertTrue(logged("CreativeInfoManager", "com.IQzone loaded 8 characters into WebView " + webView));

        BlockingQueue<String> responses = new ArrayBlockingQueue<>(1);
        // One network thread, plus a delivery executor that runs callbacks directly on that
        // thread, so the response reaches the blocking queue without idling the main looper.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 1,
                new ExecutorDelivery(Runnable::run));
        queue.start();
        String volley = server.url("/volley");
        StringRequest request = new StringRequest(volley, responses::add, null);
        assertSame(request, BravoTraNetworkBridge.volleyRequestQueueAdd(queue, request));
        assertEquals("GET ", responses.poll(10, TimeUnit.SECONDS));
        assertEquals("com.bravotra", NetworkBridge.requests.get(volley).second);
        queue.stop();
    }

    @Test
    public void networkOffRefusesEachCallAndTouchesNothing() throws Exception {
        // Turns network off for all three SDK prefixes for the rest of this test.
        SafeDK.start(context, new StringReader("com.immersion.network = false\ncom.bravotra.network = false\n"
                + "com.IQzone.network = false\n"));
        URL url = new URL(server.url("/off"));
        // Opened directly rather than through a bridge, so each refusal below comes from the
        // bridge call itself.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        // Each call must throw IOException with exactly this message; the message check on the
        // unconnected Socket shows the bridge refuses before the plain read could fail on its own.
        for (ThrowingRunnable call : new ThrowingRunnable[] {
                () -> HapticNetworkBridge.urlOpenConnection(url),
                () -> HapticNetworkBridge.httpUrlConnectionGetResponseCode(connection),
                () -> HapticNetworkBridge.urlConnectionGetInputStream(connection),
                () -> BravoTraNetworkBridge.urlOpenConnection(url),
                () -> BravoTraNetworkBridge.urlConnectionGetOutputStream(connection),
                () -> IQzoneNetworkBridge.urlConnectionConnect(connection),
                () -> IQzoneNetworkBridge.urlOpenStream(url),
                () -> IQzoneNetworkBridge.socketGetInputStream(new Socket()),
        }) {
            IOException refused = assertThrows(IOException.class, call);
            assertEquals("Network access denied.", refused.getMessage());
        }
        // No request reached the server and nothing was recorded for the URL.
        assertNull(server.lastMethod);
        assertNull(NetworkBridge.requests.get(url.toString()));

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When network is off, the active network is reported as null, and even a real NetworkInfo
        // reads as not connected.
        assertNull(IQzoneNetworkBridge.connectivityManagerGetActiveNetworkInfo(connectivity));
        assertFalse(IQzoneNetworkBridge.networkInfoIsConnectedOrConnecting(connectivity.getActiveNetworkInfo()));

        WebView webView = new WebView(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        BravoTraNetworkBridge.webviewLoadUrl(webView, url.toString());
        IQzoneNetworkBridge.webviewLoadDataWithBaseURL(webView, null, "<p/>", "text/html", "utf-8", null);
        // Both WebView loads were dropped, so the shadow holds no last URL and no last data.
        assertNull(shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(webView).getLastLoadDataWithBaseURL());

        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        StringRequest request = new StringRequest(url.toString(), response -> { }, null);
        assertSame(request, BravoTraNetworkBridge.volleyRequestQueueAdd(queue, request));
        AtomicInteger queued = new AtomicInteger();
        // The filter always returns false, so it cancels nothing and only counts the requests held
        // in the queue; zero shows the bridge returned the request without adding it.
        queue.cancelAll((Request<?> r) -> queued.incrementAndGet() < 0);
        assertEquals(0, queued.get());
    }
}
