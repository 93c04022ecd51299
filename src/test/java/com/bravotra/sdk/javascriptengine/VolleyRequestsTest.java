/*
 * Checks two request classes against Volley's NetworkResponse. MetaRequest parses the body as a
 * JSON object and adds the response headers under "headers". StringRequestWithHeaders delivers the
 * body together with the header map. The tests expect the body decoded with the charset named in
 * Content-Type, UTF-8 when there is none, and a cache entry whose TTL is in the future.
 */
package com.bravotra.sdk.javascriptengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.android.volley.ExecutorDelivery;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VolleyRequestsTest {

    /**
     * With a content type, the body is encoded as ISO-8859-1, the charset each test's type names;
     * without one, it is UTF-8. Decoding with the wrong charset would then break the accented
     * characters the assertions check.
     */
    private static NetworkResponse response(String body, String contentType) {
        Map<String, String> headers = new HashMap<>();
        // max-age=60 is what gives a cache TTL about sixty seconds ahead.
        headers.put("Cache-Control", "max-age=60");
        headers.put("X-Id", "7");
        if (contentType != null) {
            headers.put("Content-Type", contentType);
        }
        return new NetworkResponse(body.getBytes(contentType == null ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1), headers);
    }

    @Test
    public void metaRequestMergesTheHeadersIntoTheJsonBody() throws Exception {
        List<String> delivered = new ArrayList<>();
        // The listener just collects delivered strings; the error listener is left null.
        MetaRequest request = new MetaRequest(Request.Method.GET, "http://ads.invalid/meta", delivered::add, null);
        Response<String> parsed = request.parseNetworkResponse(response("{\"name\":\"caf\u00e9\"}", "application/json; charset=ISO-8859-1"));
        assertTrue(parsed.cacheEntry.ttl > System.currentTimeMillis());
        // ExecutorDelivery with Runnable::run delivers on the calling thread, so the result is in
        // the list as soon as postResponse returns.
        new ExecutorDelivery(Runnable::run).postResponse(request, parsed);

        JSONObject json = new JSONObject(delivered.get(0));
        assertEquals("caf\u00e9", json.getString("name"));
        assertEquals("7", json.getJSONObject("headers").getString("X-Id"));
        assertEquals("application/json; charset=ISO-8859-1", json.getJSONObject("headers").getString("Content-Type"));

        // Without a Content-Type, a UTF-8 body must still come back with the é intact.
        JSONObject utf8 = new JSONObject(request.parseNetworkResponse(response("{\"name\":\"caf\u00e9\"}", null)).result);
        assertEquals("caf\u00e9", utf8.getString("name"));
        // "[1, 2]" is valid JSON but not an object, so like plain text it must end in a
        // ParseError.
        assertTrue(request.parseNetworkResponse(response("[1, 2]", null)).error instanceof ParseError);
        assertTrue(request.parseNetworkResponse(response("not json", null)).error instanceof ParseError);
    }

    @Test
    public void stringRequestDeliversTheBodyWithItsHeaders() {
        List<Object> delivered = new ArrayList<>();
        StringRequestWithHeaders request = new StringRequestWithHeaders(Request.Method.GET, "http://ads.invalid/text",
                (body, headers) -> { delivered.add(body); delivered.add(headers); }, null);
        NetworkResponse latin = response("na\u00efve", "text/plain; charset=ISO-8859-1");
        Response<String> parsed = request.parseNetworkResponse(latin);
        assertTrue(parsed.cacheEntry.ttl > System.currentTimeMillis());
        new ExecutorDelivery(Runnable::run).postResponse(request, parsed);
        assertEquals("na\u00efve", delivered.get(0));
        // assertSame requires the very header map from the response, not a copy.
        assertSame(latin.headers, delivered.get(1));

        assertEquals("na\u00efve", request.parseNetworkResponse(response("na\u00efve", null)).result);
    }
}
