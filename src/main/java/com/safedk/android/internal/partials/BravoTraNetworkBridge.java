/*
 * Intercepts URL connections, Volley queue additions and WebView loads for the "com.bravotra"
 * label, first asking NetworkBridge.isNetworkEnabled on each call except webViewOnPageFinished.
 * The response-code and stream paths take a start timestamp, make the real call, then report the
 * URL to NetworkBridge.monitorRequest and CreativeInfoManager. For the stream paths, callers get
 * the stream that CreativeInfoManager returns in place of the raw one. Volley requests are entered
 * by URL into the shared NetworkBridge.requests map before being queued.
 */
package com.safedk.android.internal.partials;

import android.util.Pair;
import android.webkit.WebView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;
import com.safedk.android.utils.ReflectionHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

/**
 * Routes BravoTra network calls through the NetworkBridge enable check for the "com.bravotra" label.
 * Denied stream and connection calls throw IOException, while the Volley and WebView methods skip
 * the action and return normally.
 */
public class BravoTraNetworkBridge {

    private static String BRAVOTRA_LABEL = "com.bravotra";

    public static int httpUrlConnectionGetResponseCode(HttpURLConnection httpURLConnection) throws IOException {
        Logger.d("BravoTraNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BravoTraNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        if (!NetworkBridge.isNetworkEnabled(BRAVOTRA_LABEL)) {
            throw new IOException("Network access denied.");
        }
        // Taken before getResponseCode, so the duration given to monitorRequest includes
        // connecting and waiting for the response.
        long startTime = System.currentTimeMillis();

        boolean connected = (boolean) ReflectionHelper.getFieldValue(httpURLConnection, "connected");

        int responseCode = httpURLConnection.getResponseCode();

        // The full URL string, query parameters included, is what both monitorRequest and
        // trackRequest receive.
        String urlWithParams = httpURLConnection.getURL().toString();
        NetworkBridge.monitorRequest(BRAVOTRA_LABEL, startTime, urlWithParams);
        CreativeInfoManager.trackRequest(BRAVOTRA_LABEL, urlWithParams);

        return responseCode;
    }

    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.d("BravoTraNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BravoTraNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        if (!NetworkBridge.isNetworkEnabled(BRAVOTRA_LABEL)) {
            throw new IOException("Network access denied.");
        }

        long startTime = System.currentTimeMillis();

        boolean connected = (boolean) ReflectionHelper.getFieldValue(urlConnection, "connected");

        String url = urlConnection.getURL().toString();
        Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
        // getInputStream runs inside the argument list, so if it throws, neither tracking nor
        // monitorRequest runs and the IOException reaches the caller.
        InputStream inputStream = CreativeInfoManager.trackInputStream(BRAVOTRA_LABEL, url, urlConnection.getInputStream(), headerFields);
        NetworkBridge.monitorRequest(BRAVOTRA_LABEL, startTime, url);

        return inputStream;
    }

    public static OutputStream urlConnectionGetOutputStream(URLConnection urlConnection) throws IOException {
        Logger.d("BravoTraNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BravoTraNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");
        if (!NetworkBridge.isNetworkEnabled(BRAVOTRA_LABEL)) {
            throw new IOException("Network access denied.");
        }

        long startTime = System.currentTimeMillis();

        boolean connected = (boolean) ReflectionHelper.getFieldValue(urlConnection, "connected");

        OutputStream outputStream = urlConnection.getOutputStream();
        String url = urlConnection.getURL().toString();
        // The caller receives whatever trackOutputStream returns, not the stream the connection
        // produced.
        outputStream = CreativeInfoManager.trackOutputStream(BRAVOTRA_LABEL, url, outputStream);
        // This timing covers only obtaining the output stream; the caller's later writes happen
        // after it is recorded.
        NetworkBridge.monitorRequest(BRAVOTRA_LABEL, startTime, url);

        return outputStream;
    }

    public static URLConnection urlOpenConnection(URL url) throws IOException {
        Logger.d("BravoTraNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BravoTraNetworkBridge;->urlOpenConnection(Ljava/net/URL;)Ljava/net/URLConnection;");
        if (!NetworkBridge.isNetworkEnabled(BRAVOTRA_LABEL)) {
            throw new IOException("Network access denied.");
        }

        // No timing or tracking here, since opening a connection does not send a request until a
        // stream or response code is asked for.
        return url.openConnection();
    }

    public static <T> Request<T> volleyRequestQueueAdd(RequestQueue requestQueue, Request<T> request) {
        Logger.d("BravoTraNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BravoTraNetworkBridge;->volleyRequestQueueAdd(Lcom/android/volley/RequestQueue;Lcom/android/volley/Request;)Lcom/android/volley/Request;");
        if (NetworkBridge.isNetworkEnabled(BRAVOTRA_LABEL)) {
            // Only the first registration of a URL is kept, so adding the same URL again leaves
            // the existing pair, and whatever label it holds, unchanged.
            if (!NetworkBridge.requests.containsKey(request.getUrl())) {
                NetworkBridge.requests.put(request.getUrl(), new Pair<Long, String>(0L, BRAVOTRA_LABEL));
            }
            return requestQueue.add(request);
        } else {
            // When denied, the request comes back as if queued, but the queue never receives it.
            return request;
        }
    }

    public static void webViewOnPageFinished(WebView webView, String url) {
        Logger.d("BravoTraNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BravoTraNetworkBridge;->webViewOnPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");
        // Runs whatever the enable flag says; it only reports the finished page under the label.
        NetworkBridge.logWebviewPageFinished(webView, url, BRAVOTRA_LABEL);
    }


    public static void webviewLoadData(WebView webView, String data, String mimeType, String encoding) {
        Logger.d("BravoTraNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BravoTraNetworkBridge;->webviewLoadData(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");
        // When denied, loadData is skipped silently and the WebView keeps its current content.
        if (NetworkBridge.isNetworkEnabled(BRAVOTRA_LABEL)) {
            webView.loadData(data, mimeType, encoding);
        }
    }

    public static void webviewLoadUrl(WebView webView, String url) {
        Logger.d("BravoTraNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/BravoTraNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");
        if (NetworkBridge.isNetworkEnabled(BRAVOTRA_LABEL)) {
            // Logging happens only on the allowed path and right before the load, so denied loads
            // leave no record here.
            NetworkBridge.logWebviewLoadURLRequest(webView, url);
            webView.loadUrl(url);
        }
    }
}
