/*
 * Logs SDK requests and WebView loads. It also wraps an SDK's input and output streams so the
 * bytes moving through them are counted, with the total logged when the stream closes. Each
 * wrapper keeps its own count and forwards every call to the wrapped stream, so callers get the
 * same data as before.
 */
package com.safedk.android.analytics.brandsafety.creatives;

import com.safedk.android.utils.Logger;

import java.io.FilterInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

/**
 * Records what SDKs request and what passes through their streams and WebViews.
 */
public class CreativeInfoManager {

    private static final String TAG = "CreativeInfoManager";

    public static void trackRequest(String sdk, String url) {
        Logger.d(TAG, sdk + " requested " + url);
    }

    /**
     * Every byte read passes through unchanged; the count is recorded when the stream closes.
     */
    public static InputStream trackInputStream(final String sdk, final String url, InputStream in,
                                               Map<String, List<String>> headers) {
        Logger.d(TAG, sdk + " receives " + url + " with headers " + headers);
        return new FilterInputStream(in) {
            // Counted per wrapped stream, and logged only from close.
            private long count;

            @Override
            public int read() throws IOException {
                int b = super.read();
                // -1 marks the end of the stream and is not counted.
                if (b >= 0) {
                    count++;
                }
                return b;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                int n = super.read(buffer, offset, length);
                // n is -1 at the end of the stream and can be 0 for a zero-length read; neither
                // adds to the count.
                if (n > 0) {
                    count += n;
                }
                return n;
            }

            @Override
            public void close() throws IOException {
                // The wrapped stream is closed first, so if that throws, the count is not logged.
                super.close();
                Logger.d(TAG, sdk + " read " + count + " bytes from " + url);
            }
        };
    }

    /**
     * Every byte written passes through unchanged; the count is recorded when the stream closes.
     */
    public static OutputStream trackOutputStream(final String sdk, final String url, OutputStream out) {
        return new FilterOutputStream(out) {
            private long count;

            @Override
            public void write(int b) throws IOException {
                // Writes go straight to the wrapped stream, so each byte is counted once here.
                out.write(b);
                count++;
            }

            @Override
            public void write(byte[] buffer, int offset, int length) throws IOException {
                // The override hands the whole range over in one call. FilterOutputStream's
                // default would send it one byte at a time.
                out.write(buffer, offset, length);
                count += length;
            }

            @Override
            public void close() throws IOException {
                // FilterOutputStream.close flushes and then closes the wrapped stream before the
                // total is logged.
                super.close();
                Logger.d(TAG, sdk + " wrote " + count + " bytes to " + url);
            }
        };
    }

    public static void trackWebView(String data, String webViewAddress, String sdk) {
        // data must be non-null, since its length is read.
        Logger.d(TAG, sdk + " loaded " + data.length() + " characters into WebView " + webViewAddress);
    }
}
