/*
 * Routes network calls for a fixed package id through NetworkBridge.isNetworkEnabled. When the
 * check fails, connection and stream methods throw IOException("Network access denied."), status
 * queries return null or false, and WebView loads are skipped. When it passes, most request
 * methods take a start time, perform the real call, then hand the URL and start time to
 * NetworkBridge.monitorRequest. Some also pass the URL, stream or page data to
 * CreativeInfoManager. The monitor and tracking calls come after the real call, so a call that
 * throws reaches neither.
 */
package com.safedk.android.internal.partials;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;
import com.safedk.android.utils.ReflectionHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class IQzoneNetworkBridge {

    /**
     * Package id used for every gate check, request report and tracking call in this class.
     */
    private static final String PACKAGE_ID = "com.IQzone";

    public static NetworkInfo connectivityManagerGetActiveNetworkInfo(ConnectivityManager connectivityManager) {
        Logger.d("IQzoneNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/IQzoneNetworkBridge;->connectivityManagerGetActiveNetworkInfo(Landroid/net/ConnectivityManager;)Landroid/net/NetworkInfo;");

        if (NetworkBridge.isNetworkEnabled(PACKAGE_ID)) {
            return connectivityManager.getActiveNetworkInfo();
        }
        else {
            // Refusal returns null, which the platform also returns when there is no active
            // network, so callers that already handle that case treat a refusal as offline.
            return (null);
        }
    }


    public static NetworkInfo connectivityManagerGetNetworkInfo(ConnectivityManager connectivityManager, int networkType) {
        Logger.d("IQzoneNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/IQzoneNetworkBridge;->connectivityManagerGetNetworkInfo(Landroid/net/ConnectivityManager;I)Landroid/net/NetworkInfo;");

        if (NetworkBridge.isNetworkEnabled(PACKAGE_ID)) {
            return connectivityManager.getNetworkInfo(networkType);
        }
        else {
            // As with the active-network query, a refusal looks like a network type with no info.
            return (null);
        }
    }


    public static int httpUrlConnectionGetResponseCode(HttpURLConnection connection) throws IOException {
        Logger.d("IQzoneNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/IQzoneNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");

        if (!NetworkBridge.isNetworkEnabled(PACKAGE_ID)) {
            // The gate comes first, so a refused call records no start time and sends no report.
            throw new IOException("Network access denied.");
        }

        // Taken before the response is requested, so the start time passed to monitorRequest
        // precedes the whole round trip.
        long start = System.currentTimeMillis();
        // Reads the connection's "connected" field via reflection
        ((Boolean) ReflectionHelper.getFieldValue(connection, "connected")).booleanValue();
        // If getResponseCode throws, the exception propagates and neither monitorRequest nor
        // trackRequest runs.
        int responseCode = connection.getResponseCode();

        String urlString = connection.getURL().toString();
        // The URL is read after the request, so the string reported is whatever the connection
        // holds at that point.
        NetworkBridge.monitorRequest(PACKAGE_ID, start, urlString);
        CreativeInfoManager.trackRequest(PACKAGE_ID, urlString);
        return responseCode;
    }


    public static boolean networkInfoIsConnectedOrConnecting(NetworkInfo networkInfo) {
        Logger.d("IQzoneNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/IQzoneNetworkBridge;->networkInfoIsConnectedOrConnecting(Landroid/net/NetworkInfo;)Z");

        if (NetworkBridge.isNetworkEnabled(PACKAGE_ID)) {
            return networkInfo.isConnectedOrConnecting();
        }
        else {
            // A refusal reports the network as neither connected nor connecting.
            return (false);
        }
    }


    public static InputStream socketGetInputStream(Socket socket) throws IOException {
        Logger.d("IQzoneNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/IQzoneNetworkBridge;->socketGetInputStream(Ljava/net/Socket;)Ljava/io/InputStream;");

        if (NetworkBridge.isNetworkEnabled(PACKAGE_ID)) {
            return (socket.getInputStream());
        }
        else {
            // Socket streams are gated only; no request is reported to monitorRequest.
            throw new IOException("Network access denied.");
        }
    }


    public static OutputStream socketGetOutputStream(Socket socket) throws IOException {
        Logger.d("IQzoneNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/IQzoneNetworkBridge;->socketGetOutputStream(Ljava/net/Socket;)Ljava/io/OutputStream;");

        if (NetworkBridge.isNetworkEnabled(PACKAGE_ID)) {
            return (socket.getOutputStream());
        }
        else {
            throw new IOException("Network access denied.");
        }
    }


    public static void urlConnectionConnect(URLConnection urlConnection) throws IOException {
        Logger.d("IQzoneNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/IQzoneNetworkBridge;->urlConnectionConnect(Ljava/net/URLConnection;)V");

        if (NetworkBridge.isNetworkEnabled(PACKAGE_ID)) {
            // The start time is only taken when access is allowed; the report runs after connect
            // returns successfully.
            long start = System.currentTimeMillis();
            urlConnection.connect();

            String urlString = urlConnection.getURL().toString();
            NetworkBridge.monitorRequest(PACKAGE_ID, start, urlString);
        }
        else {
            throw new IOException("Network access denied.");
        }
    }


    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.d("IQzoneNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/IQzoneNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");

        if (!NetworkBridge.isNetworkEnabled(PACKAGE_ID)) {
            throw new IOException("Network access denied.");
        }
        long start = System.currentTimeMillis();
        // Reads the connection's "connected" field via reflection
        ((Boolean) ReflectionHelper.getFieldValue(urlConnection, "connected")).booleanValue();
        String urlString = urlConnection.getURL().toString();
        // The header fields are fetched before getInputStream in the call below, so the response
        // headers are already available when the stream is handed to CreativeInfoManager.
        Map<String, List<String>> responseMap = urlConnection.getHeaderFields();
        // The caller gets the stream returned by trackInputStream, not necessarily the raw
        // connection stream.
        InputStream is = CreativeInfoManager.trackInputStream(PACKAGE_ID, urlString,
                urlConnection.getInputStream(), responseMap);

        // Reported after the stream is obtained, so the start time covers the connection and
        // header read.
        NetworkBridge.monitorRequest(PACKAGE_ID, start, urlString);
        return is;
    }


    public static OutputStream urlConnectionGetOutputStream(URLConnection urlConnection) throws IOException {
        Logger.d("IQzoneNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/IQzoneNetworkBridge;->urlConnectionGetOutputStream(Ljava/net/URLConnection;)Ljava/io/OutputStream;");
        OutputStream os;

        if (!NetworkBridge.isNetworkEnabled(PACKAGE_ID)) {
            throw new IOException("Network access denied.");
        }

        long start = System.currentTimeMillis();
        // Reads the connection's "connected" field via reflection
        ((Boolean) ReflectionHelper.getFieldValue(urlConnection, "connected")).booleanValue();
        os = urlConnection.getOutputStream();
        String urlString = urlConnection.getURL().toString();
        // The stream is replaced with the one returned by trackOutputStream, and that replacement
        // is what the caller writes to.
        os = CreativeInfoManager.trackOutputStream(PACKAGE_ID, urlString, os);

        NetworkBridge.monitorRequest(PACKAGE_ID, start, urlString);
        return os;
    }


    public static URLConnection urlOpenConnection(URL url) throws IOException {
        Logger.d("IQzoneNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/IQzoneNetworkBridge;->urlOpenConnection(Ljava/net/URL;)Ljava/net/URLConnection;");

        if (NetworkBridge.isNetworkEnabled(PACKAGE_ID)) {
            // Opening a connection is gated but not reported; reporting happens on connect or on
            // stream access.
            return (url.openConnection());
        }
        else {
            throw new IOException("Network access denied.");
        }
    }


    public static InputStream urlOpenStream(URL url) throws IOException {
        Logger.d("IQzoneNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/IQzoneNetworkBridge;->urlOpenStream(Ljava/net/URL;)Ljava/io/InputStream;");

        if (NetworkBridge.isNetworkEnabled(PACKAGE_ID)) {
            long start = System.currentTimeMillis();
            InputStream stream = url.openStream();
            // Reports the URL's own string form, since there is no URLConnection to read it from.
            NetworkBridge.monitorRequest(PACKAGE_ID, start, url.toString());
            return stream;
        }
        else {
            throw new IOException("Network access denied.");
        }
    }


    public static void webViewOnPageFinished(WebView webView, String url) {
        Logger.d("IQzoneNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/IQzoneNetworkBridge;->webViewOnPageFinished(Landroid/webkit/WebView;Ljava/lang/String;)V");

        // Not gated, and the page is only logged to NetworkBridge with the package id; nothing
        // else is called.
        NetworkBridge.logWebviewPageFinished(webView, url, PACKAGE_ID);
    }


    public static void webviewLoadDataWithBaseURL(WebView webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        Logger.d("IQzoneNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/IQzoneNetworkBridge;->webviewLoadDataWithBaseURL(Landroid/webkit/WebView;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V");

        // On refusal the method returns silently without loading anything and without throwing, so
        // the WebView keeps its current content.
        if (NetworkBridge.isNetworkEnabled(PACKAGE_ID)) {
            // The page data is passed to tracking before it is loaded, with the WebView's toString
            // as its key.
            CreativeInfoManager.trackWebView(data, webView.toString(), PACKAGE_ID);
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }


    public static void webviewLoadUrl(WebView webView, String url) {
        Logger.d("IQzoneNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/IQzoneNetworkBridge;->webviewLoadUrl(Landroid/webkit/WebView;Ljava/lang/String;)V");

        if (NetworkBridge.isNetworkEnabled(PACKAGE_ID)) {
            // The load is logged before loadUrl runs; when access is refused, neither the log nor
            // the load happens.
            NetworkBridge.logWebviewLoadURLRequest(webView, url);
            webView.loadUrl(url);
        }
    }
}
