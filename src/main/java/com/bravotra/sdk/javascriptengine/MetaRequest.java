/*
 * Turns a Volley string response into JSON object text that also carries the HTTP response headers
 * under the key "headers". parseNetworkResponse decodes the body, parses it with org.json, inserts
 * the header map, and passes the resulting text to Volley's success response together with cache
 * metadata built from the same response. Any failure along the way becomes a ParseError. Each use
 * of Volley goes through a static wrapper that logs the call, checks DexBridge.isSDKEnabled for
 * "com.android.volley", and times the call with the StartTimeStats singleton. When that check
 * fails, the wrapper skips Volley and returns null or whatever DexBridge.generateEmptyObject
 * builds for the type.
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

import java.util.Map;

import org.json.JSONObject;

/**
 * Custom Volley StringRequest which adds the response headers to the JSON body under "headers".
 */
public class MetaRequest extends StringRequest {
    /**
     * The constructor is package-private, so only this package can build the request. Because
     * StringRequest delivers whatever parseNetworkResponse returns, the listener receives the
     * augmented JSON text, not the raw body.
     */
    MetaRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    /**
     * Wraps HttpHeaderParser.parseCacheHeaders to build Volley cache metadata from the response.
     * It returns null without touching Volley when the check fails.
     */
    public static Cache.Entry safedk_HttpHeaderParser_parseCacheHeaders_263123a2a0915283ad1a28b3b7c4e60d(NetworkResponse response) {
        Logger.d("Volley|SafeDK: Call> Lcom/android/volley/toolbox/HttpHeaderParser;->parseCacheHeaders(Lcom/android/volley/NetworkResponse;)Lcom/android/volley/Cache$Entry;");
        if (!DexBridge.isSDKEnabled("com.android.volley")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        // The start and stop calls bracket only the wrapped Volley call, so the measured time
        // excludes the logging and the enabled check.
        instance.startMeasure("com.android.volley",
                "Lcom/android/volley/toolbox/HttpHeaderParser;->parseCacheHeaders(Lcom/android/volley/NetworkResponse;)Lcom/android/volley/Cache$Entry;");
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        instance.stopMeasure("Lcom/android/volley/toolbox/HttpHeaderParser;->parseCacheHeaders(Lcom/android/volley/NetworkResponse;)Lcom/android/volley/Cache$Entry;");
        return entry;
    }

    /**
     * Wraps HttpHeaderParser.parseCharset, which takes the charset from the Content-Type header in
     * map and falls back to s when none is named.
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
     * Wraps Response.error. It returns null instead of an error response when the check fails.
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
     * Wraps Response.success, pairing the parsed result o with the cache entry. It returns null
     * when the check fails.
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
     * Reads NetworkResponse.data, the raw body bytes, through the same check and timing.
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
     * Reads NetworkResponse.headers. parseNetworkResponse calls it twice, once for the charset and
     * once for the inserted JSON.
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
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String responseContent = null;
        try {
            // The charset defaults to utf-8. For example, "application/json; charset=ISO-8859-1"
            // decodes the bytes as ISO-8859-1. An unknown charset name throws
            // UnsupportedEncodingException, which reaches the catch below.
            String jsonString =
                    new String(safedk_getField_ArrayB_data_dad6237b526a60426e493f83764eae4b(response),
                            safedk_HttpHeaderParser_parseCharset_ccc58f62907754e33a7a56dcf40b58bf(
                                    safedk_getField_Map_headers_4c81249eafc6098f803b8ce3f5a8e189(response), "utf-8"));

            // The JSONObject constructor throws unless the body text is a JSON object, so an array
            // or plain-text body ends as a ParseError.
            JSONObject jsonObject = new JSONObject(jsonString);
            // put replaces any "headers" key the body already had. For example, the body {"id":7}
            // with header Content-Type: application/json becomes an object holding id 7 and
            // headers {"Content-Type":"application/json"}.
            jsonObject.put("headers",
                    new JSONObject(safedk_getField_Map_headers_4c81249eafc6098f803b8ce3f5a8e189(response))); // add response headers

            responseContent = jsonObject.toString();
        } catch (Exception je) {
            return safedk_Response_error_659b372ce4b56cdd7efe889c54af6f2b(new ParseError(je));
        }

        // This line is reached only when the try block finished, so responseContent holds the
        // serialized object with the headers inserted.
        return safedk_Response_success_26912e6f3725605e7e326be64474c269(responseContent,
                safedk_HttpHeaderParser_parseCacheHeaders_263123a2a0915283ad1a28b3b7c4e60d(response));
    }
}
