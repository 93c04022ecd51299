/*
 * Delivers a decoded response body together with its HTTP response headers to a two-argument
 * Listener, in place of StringRequest's single-string listener. parseNetworkResponse decodes the
 * body using the charset from the headers, stores the header map in responseHeaders, and returns a
 * success response with cache metadata. deliverResponse later hands the string and that stored map
 * to listener. The field is the only link between the two steps, so parsing must run before
 * delivery, which is the order Volley follows. Volley access goes through logging,
 * enablement-checking and timing wrappers that return null or a DexBridge-generated object when
 * "com.android.volley" is disabled.
 */
package com.bravotra.sdk.javascriptengine;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class StringRequestWithHeaders extends StringRequest {
    /**
     * Passes null as StringRequest's listener because deliverResponse is overridden and never
     * calls the base delivery. The listener kept here is the one that receives the headers.
     */
    public StringRequestWithHeaders(int method, String url, Listener listener, Response.ErrorListener errorListener) {
        super(method, url, null, errorListener);
        this.listener = listener;
    }

    /**
     * The interface has package access, so code outside this package cannot implement it, even
     * though the constructor is public.
     */
    interface Listener {
        void onResponse(String response, Map<String, String> responseHeaders);
    }

    /**
     * Set once by the constructor and called only from deliverResponse.
     */
    Listener listener;
    /**
     * Written during parsing and read during delivery. It stays null until a response decodes
     * successfully.
     */
    private Map<String, String> responseHeaders;

    /**
     * Wraps HttpHeaderParser.parseCacheHeaders so the success response carries cache metadata. It
     * returns null when the check fails.
     */
    public static Cache.Entry safedk_HttpHeaderParser_parseCacheHeaders_263123a2a0915283ad1a28b3b7c4e60d(NetworkResponse response) {
        Logger.d("Volley|SafeDK: Call> Lcom/android/volley/toolbox/HttpHeaderParser;->parseCacheHeaders(Lcom/android/volley/NetworkResponse;)Lcom/android/volley/Cache$Entry;");
        if (!DexBridge.isSDKEnabled("com.android.volley")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.android.volley",
                "Lcom/android/volley/toolbox/HttpHeaderParser;->parseCacheHeaders(Lcom/android/volley/NetworkResponse;)Lcom/android/volley/Cache$Entry;");
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        instance.stopMeasure("Lcom/android/volley/toolbox/HttpHeaderParser;->parseCacheHeaders(Lcom/android/volley/NetworkResponse;)Lcom/android/volley/Cache$Entry;");
        return entry;
    }

    /**
     * Wraps HttpHeaderParser.parseCharset, which falls back to s when Content-Type names no
     * charset.
     */
    public static String safedk_HttpHeaderParser_parseCharset_ccc58f62907754e33a7a56dcf40b58bf(Map map, String s) {
        Logger.d("Volley|SafeDK: Call> Lcom/android/volley/toolbox/HttpHeaderParser;->parseCharset(Ljava/util/Map;Ljava/lang/String;)Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("com.android.volley")) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.android.volley",
                "Lcom/android/volley/toolbox/HttpHeaderParser;->parseCharset(Ljava/util/Map;Ljava/lang/String;)Ljava/lang/String;");
        String charset = HttpHeaderParser.parseCharset(map, s);
        instance.stopMeasure("Lcom/android/volley/toolbox/HttpHeaderParser;->parseCharset(Ljava/util/Map;Ljava/lang/String;)Ljava/lang/String;");
        return charset;
    }

    /**
     * Wraps Response.error. It returns null when the check fails.
     */
    public static Response safedk_Response_error_659b372ce4b56cdd7efe889c54af6f2b(VolleyError e) {
        Logger.d("Volley|SafeDK: Call> Lcom/android/volley/Response;->error(Lcom/android/volley/VolleyError;)Lcom/android/volley/Response;");
        if (!DexBridge.isSDKEnabled("com.android.volley")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.android.volley",
                "Lcom/android/volley/Response;->error(Lcom/android/volley/VolleyError;)Lcom/android/volley/Response;");
        Response response = Response.error(e);
        instance.stopMeasure("Lcom/android/volley/Response;->error(Lcom/android/volley/VolleyError;)Lcom/android/volley/Response;");
        return response;
    }

    /**
     * Wraps Response.success for the decoded string and cache entry. It returns null when the
     * check fails.
     */
    public static Response safedk_Response_success_26912e6f3725605e7e326be64474c269(Object o, Cache.Entry entry) {
        Logger.d("Volley|SafeDK: Call> Lcom/android/volley/Response;->success(Ljava/lang/Object;Lcom/android/volley/Cache$Entry;)Lcom/android/volley/Response;");
        if (!DexBridge.isSDKEnabled("com.android.volley")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.android.volley",
                "Lcom/android/volley/Response;->success(Ljava/lang/Object;Lcom/android/volley/Cache$Entry;)Lcom/android/volley/Response;");
        Response response = Response.success(o, entry);
        instance.stopMeasure("Lcom/android/volley/Response;->success(Ljava/lang/Object;Lcom/android/volley/Cache$Entry;)Lcom/android/volley/Response;");
        return response;
    }

    /**
     * Reads the raw body bytes from NetworkResponse.data.
     */
    public static byte[] safedk_getField_ArrayB_data_dad6237b526a60426e493f83764eae4b(NetworkResponse response) {
        Logger.d("Volley|SafeDK: Field> Lcom/android/volley/NetworkResponse;->data:[B");
        if (!DexBridge.isSDKEnabled("com.android.volley")) {
            return (byte[]) DexBridge.generateEmptyObject("[B");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.android.volley", "Lcom/android/volley/NetworkResponse;->data:[B");
        byte[] data = response.data;
        instance.stopMeasure("Lcom/android/volley/NetworkResponse;->data:[B");
        return data;
    }

    /**
     * Reads the header map. parseNetworkResponse uses it both for the charset and for the map it
     * stores.
     */
    public static Map safedk_getField_Map_headers_4c81249eafc6098f803b8ce3f5a8e189(NetworkResponse response) {
        Logger.d("Volley|SafeDK: Field> Lcom/android/volley/NetworkResponse;->headers:Ljava/util/Map;");
        if (!DexBridge.isSDKEnabled("com.android.volley")) {
            return (Map) DexBridge.generateEmptyObject("Ljava/util/Map;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.android.volley", "Lcom/android/volley/NetworkResponse;->headers:Ljava/util/Map;");
        Map<String, String> headers = response.headers;
        instance.stopMeasure("Lcom/android/volley/NetworkResponse;->headers:Ljava/util/Map;");
        return headers;
    }

    @Override
    protected void deliverResponse(String response) {
        // Volley calls this only after a successful parse, so responseHeaders holds the map
        // captured by the most recent parseNetworkResponse.
        listener.onResponse(response, responseHeaders);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset defaults to UTF-8. For example, "text/html; charset=UTF-16" decodes the
            // body as UTF-16, and an unknown name throws UnsupportedEncodingException.
            parsed = new String(safedk_getField_ArrayB_data_dad6237b526a60426e493f83764eae4b(response),
                    safedk_HttpHeaderParser_parseCharset_ccc58f62907754e33a7a56dcf40b58bf(
                            safedk_getField_Map_headers_4c81249eafc6098f803b8ce3f5a8e189(response), "UTF-8"));
            // Assigned only after decoding succeeds, so a failed decode leaves the previous value
            // in place.
            responseHeaders = safedk_getField_Map_headers_4c81249eafc6098f803b8ce3f5a8e189(response);
            return safedk_Response_success_26912e6f3725605e7e326be64474c269(parsed,
                    safedk_HttpHeaderParser_parseCacheHeaders_263123a2a0915283ad1a28b3b7c4e60d(response));
        } catch (UnsupportedEncodingException je) {
            return safedk_Response_error_659b372ce4b56cdd7efe889c54af6f2b(new ParseError(je));
        }
    }
}
