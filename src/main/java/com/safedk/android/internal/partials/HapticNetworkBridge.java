/*
 * Gates network calls made for "com.immersion" behind NetworkBridge.isNetworkEnabled and reports
 * the calls it allows. Opening a connection only checks the toggle. Reading the response code or
 * the input stream also records a start time, performs the real call, and then passes the URL to
 * NetworkBridge.monitorRequest and to CreativeInfoManager. A denied call throws
 * IOException("Network access denied."), so callers see a normal network failure.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;
import com.safedk.android.utils.ReflectionHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class HapticNetworkBridge {

    private static final String TAG = "HapticNetwork";


    public static int httpUrlConnectionGetResponseCode(HttpURLConnection urlConnection) throws IOException {
        Logger.d(TAG + "|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/HapticNetworkBridge;->httpUrlConnectionGetResponseCode(Ljava/net/HttpURLConnection;)I");
        if (NetworkBridge.isNetworkEnabled("com.immersion")) {
            // Taken before the real call, so the span handed to monitorRequest includes the
            // request itself.
            long timeStart = System.currentTimeMillis();

            //check whether connection attempt was made before
            boolean connected = (boolean) ReflectionHelper.getFieldValue(urlConnection, "connected");

            // getResponseCode sends the request if it has not been sent yet, so the time from
            // timeStart covers connecting as well. If this throws, neither monitorRequest nor
            // CreativeInfoManager.trackRequest runs.
            int responseCode = urlConnection.getResponseCode();

            NetworkBridge.monitorRequest("com.immersion", timeStart, urlConnection.getURL().toString());

            // The URL is read again for tracking; both reports receive the same string.
            String urlString = urlConnection.getURL().toString();
            CreativeInfoManager.trackRequest("com.immersion", urlString);
            return responseCode;
        }

        throw new IOException("Network access denied.");
    }

    public static InputStream urlConnectionGetInputStream(URLConnection urlConnection) throws IOException {
        Logger.d(TAG + "|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/HapticNetworkBridge;->urlConnectionGetInputStream(Ljava/net/URLConnection;)Ljava/io/InputStream;");
        if (NetworkBridge.isNetworkEnabled("com.immersion")) {
            long timeStart = System.currentTimeMillis();

            //check whether connection attempt was made before
            boolean connected = (boolean) ReflectionHelper.getFieldValue(urlConnection, "connected");

            String urlString = urlConnection.getURL().toString();

            // The header map is passed to trackInputStream together with the raw stream from the
            // connection.
            Map<String, List<String>> headers = urlConnection.getHeaderFields();
            // The caller gets the stream returned by CreativeInfoManager.trackInputStream.
            // getInputStream is evaluated first, so if it throws, nothing is reported.
            InputStream inputStream = CreativeInfoManager.trackInputStream("com.immersion", urlString,
                    urlConnection.getInputStream(), headers);

            // Reported only after the tracked stream is built, so the measured time covers opening
            // the stream but not reading from it.
            NetworkBridge.monitorRequest("com.immersion", timeStart, urlConnection.getURL().toString());
            return inputStream;
        }

        throw new IOException("Network access denied.");
    }

    public static URLConnection urlOpenConnection(URL url) throws IOException {
        Logger.d(TAG + "|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/HapticNetworkBridge;->urlOpenConnection(Ljava/net/URL;)Ljava/net/URLConnection;");
        // Only the toggle applies here; creating a connection object records no timing and no
        // tracking.
        if (NetworkBridge.isNetworkEnabled("com.immersion"))
            return url.openConnection();
        throw new IOException("Network access denied.");
    }
}
