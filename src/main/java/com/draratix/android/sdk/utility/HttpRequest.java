/*
 * Builds and sends JSON HTTP requests through one shared OkHttp client, with GET, POST or PUT
 * chosen by a static factory method. A static initializer fills the shared media type, user agent
 * and client (30-second connect, write and read timeouts), but only when the SDK is enabled. Each
 * send path calls createRequestBuilder for the URL, fixed headers and method, then runs a Call on
 * the shared client or on a copy with redirects turned off, either synchronously or queued. Every
 * OkHttp step goes through a static wrapper that logs, checks whether okhttp3 is enabled and times
 * the call; when it is disabled, the wrapper returns null or an empty value, or does nothing.
 */
package com.draratix.android.sdk.utility;

import com.draratix.android.sdk.DraraTixHelper;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.hyprmx.Call;
import okhttp3.hyprmx.Callback;
import okhttp3.hyprmx.MediaType;
import okhttp3.hyprmx.OkHttpClient;
import okhttp3.hyprmx.Request;
import okhttp3.hyprmx.RequestBody;
import okhttp3.hyprmx.Response;

import org.json.JSONObject;

public class HttpRequest {

	/**
	 * Used by createPost and createPut as the body type. It is public and not final, so other code
	 * can reassign it, and it is null until initializeStatics runs.
	 */
	public static MediaType MEDIA_TYPE_JSON;

	/**
	 * Shared by every request. executeWithoutRedirect derives a copy instead of changing this
	 * instance, so redirect handling for other requests stays the same.
	 */
	private static OkHttpClient client;
	private static String userAgent;
	/**
	 * Per-request state is fixed at construction, so one instance can be sent many times; each
	 * send builds a fresh Request from these values.
	 */
	private final String url;
	/**
	 * Null for GET; POST and PUT get an already serialized JSON body.
	 */
	private final RequestBody body;
	private final String method;

	/**
	 * Private, so an instance comes only from createGet, createPost or createPut, and method is
	 * always one of "GET", "POST" or "PUT".
	 */
	private HttpRequest(String url, RequestBody body, String method) {
		this.url = url;
		this.body = body;
		this.method = method;
	}

	/**
	 * Returns a new builder on each call, so adding extra headers in executeWithHeader never leaks
	 * into later sends. The header helpers' return values are ignored because OkHttp's
	 * Request.Builder changes itself and returns itself.
	 */
	private Request.Builder createRequestBuilder() {
		Request.Builder builder = newRequestBuilder();
		// User-Agent goes through header(), which replaces any earlier value, while the other
		// three use addHeader(), which appends. The content-type value comes from parsing the JSON
		// media type string and printing it again, so it is "application/json; charset=utf-8". It
		// is sent on GET requests too.
		addRequestHeader(addRequestHeader(addRequestHeader(setRequestHeader(setRequestUrl(builder, this.url), "User-Agent", userAgent), "content-type", mediaTypeToString(parseMediaType("application/json; charset=utf-8"))), "Accept", "application/json"), "Accept-Language", "en-us");
		// Because the factories allow only three methods, exactly one of these branches runs.
		if ("GET".equals(this.method)) {
			useGet(builder);
		} else if ("POST".equals(this.method)) {
			usePost(builder, this.body);
		} else if ("PUT".equals(this.method)) {
			usePut(builder, this.body);
		}
		return builder;
	}

	/**
	 * GET carries no body, so body stays null and useGet ignores it.
	 */
	public static HttpRequest createGet(String url) {
		return new HttpRequest(url, null, "GET");
	}

	/**
	 * The JSONObject is serialized right away, so changes made to it after this call are not sent.
	 * For example, a JSONObject holding a = 1 becomes the body text {"a":1}.
	 */
	public static HttpRequest createPost(String url, JSONObject body) {
		return new HttpRequest(url, createRequestBody(MEDIA_TYPE_JSON, body.toString()), "POST");
	}

	/**
	 * Same as createPost except that the builder later calls put() instead of post().
	 */
	public static HttpRequest createPut(String url, JSONObject body) {
		return new HttpRequest(url, createRequestBody(MEDIA_TYPE_JSON, body.toString()), "PUT");
	}

	@Deprecated
	public static void setOkHttpClient(OkHttpClient httpClient) {
	}

	/**
	 * Asynchronous: OkHttp runs the call on its dispatcher threads and reports the result to
	 * responseCallback. Because nothing blocks here, there is no background-thread check as there
	 * is in the execute methods.
	 */
	public void enqueue(Callback responseCallback) {
		Request.Builder builder = createRequestBuilder();
		enqueueCall(newCall(client, buildRequest(builder)), responseCallback);
	}

	/**
	 * Passing a null key and value makes executeWithHeader skip the extra header, so this sends
	 * only the fixed headers.
	 */
	public Response execute() throws IOException {
		Utils.assertRunningOnBackgroundThread();
		return executeWithHeader(null, null);
	}

	/**
	 * The extra header is added only when both key and value are non-null. Because addHeader
	 * appends, passing "Accept" results in two Accept headers. The caller owns the returned
	 * Response and must close it to release the connection.
	 */
	public Response executeWithHeader(String key, String value) throws IOException {
		Utils.assertRunningOnBackgroundThread();
		Request.Builder builder = createRequestBuilder();
		if (!(key == null || value == null)) {
			addRequestHeader(builder, key, value);
		}
		return executeCall(newCall(client, buildRequest(builder)));
	}

	/**
	 * newBuilder copies the shared client's settings, so the 30-second timeouts still apply. With
	 * redirects off, a 3xx response comes back as is, so the caller can read its Location header.
	 */
	public Response executeWithoutRedirect() throws IOException {
		Utils.assertRunningOnBackgroundThread();
		Request.Builder builder = createRequestBuilder();
		return executeCall(newCall(buildClient(setFollowRedirects(newBuilderFrom(client), false)), buildRequest(builder)));
	}

	static {
		// The log line comes before the enabled check, so it is written even when initialization
		// is skipped.
		Logger.d("DraraTix|SafeDK: Execution> Lcom/draratix/android/sdk/utility/HttpRequest;-><clinit>()V");
		// Statics are initialized only when the "com.draratix" SDK is enabled. Otherwise
		// MEDIA_TYPE_JSON, userAgent and client stay null.
		if (DexBridge.isSDKEnabled("com.draratix")) {
			// The start and stop measurements bracket only initializeStatics, so the recorded time
			// is the cost of building the client and reading the user agent.
			StartTimeStats.getInstance().startMeasure("com.draratix", "Lcom/draratix/android/sdk/utility/HttpRequest;-><clinit>()V");
			initializeStatics();
			StartTimeStats.getInstance().stopMeasure("Lcom/draratix/android/sdk/utility/HttpRequest;-><clinit>()V");
		}
	}

	/**
	 * The user agent is read once here. Every later request sends this value even if DraraTixHelper
	 * reports a different one afterwards.
	 */
	static void initializeStatics() {
		// Parsed the same way as the content-type header in createRequestBuilder, so body type and
		// header agree.
		MEDIA_TYPE_JSON = parseMediaType("application/json; charset=utf-8");
		userAgent = DraraTixHelper.getInstance().getUserAgent();
		// The nested calls run from the inside out: create builder, set connect, then write, then
		// read timeout (each 30 s), then build.
		client = buildClient(setReadTimeout(setWriteTimeout(setConnectTimeout(createClientBuilder(), 30, TimeUnit.SECONDS), 30, TimeUnit.SECONDS), 30, TimeUnit.SECONDS));
	}

	// The wrappers below log and time each OkHttp call through SafeDK; when the library is disabled they skip the call.

	public static MediaType parseMediaType(String value) {
		// MediaType.parse returns null for a malformed string instead of throwing, so a bad value
		// shows up later as a null media type.
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/MediaType;->parse(Ljava/lang/String;)Lokhttp3/draratix/MediaType;");
		// When okhttp3 is disabled, this returns null without parsing, so MEDIA_TYPE_JSON and the
		// content-type input both become null.
		if (!DexBridge.isSDKEnabled("okhttp3")) {
			return null;
		}
		StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/MediaType;->parse(Ljava/lang/String;)Lokhttp3/draratix/MediaType;");
		MediaType mediaType = MediaType.parse(value);
		StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/MediaType;->parse(Ljava/lang/String;)Lokhttp3/draratix/MediaType;");
		return mediaType;
	}

	public static String mediaTypeToString(MediaType mediaType) {
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/MediaType;->toString()Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("okhttp3")) {
			// Unlike the other wrappers, this one returns the value DexBridge.generateEmptyObject
			// gives for String rather than null.
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		}
		StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/MediaType;->toString()Ljava/lang/String;");
		String text = mediaType.toString();
		StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/MediaType;->toString()Ljava/lang/String;");
		return text;
	}

	/**
	 * Builds an immutable client; later changes need newBuilderFrom and a second build.
	 */
	public static OkHttpClient buildClient(OkHttpClient.Builder builder) {
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/OkHttpClient$Builder;->build()Lokhttp3/draratix/OkHttpClient;");
		if (!DexBridge.isSDKEnabled("okhttp3")) {
			return null;
		}
		StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/OkHttpClient$Builder;->build()Lokhttp3/draratix/OkHttpClient;");
		OkHttpClient okHttpClient = builder.build();
		StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/OkHttpClient$Builder;->build()Lokhttp3/draratix/OkHttpClient;");
		return okHttpClient;
	}

	/**
	 * The timeout is measured in the given unit; initializeStatics passes 30 with
	 * TimeUnit.SECONDS.
	 */
	public static OkHttpClient.Builder setConnectTimeout(OkHttpClient.Builder builder, long timeout, TimeUnit timeUnit) {
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/OkHttpClient$Builder;->connectTimeout(JLjava/util/concurrent/TimeUnit;)Lokhttp3/draratix/OkHttpClient$Builder;");
		if (!DexBridge.isSDKEnabled("okhttp3")) {
			return null;
		}
		StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/OkHttpClient$Builder;->connectTimeout(JLjava/util/concurrent/TimeUnit;)Lokhttp3/draratix/OkHttpClient$Builder;");
		OkHttpClient.Builder result = builder.connectTimeout(timeout, timeUnit);
		StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/OkHttpClient$Builder;->connectTimeout(JLjava/util/concurrent/TimeUnit;)Lokhttp3/draratix/OkHttpClient$Builder;");
		return result;
	}

	/**
	 * With follow set to false, OkHttp returns redirect responses to the caller instead of
	 * requesting the new location.
	 */
	public static OkHttpClient.Builder setFollowRedirects(OkHttpClient.Builder builder, boolean follow) {
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/OkHttpClient$Builder;->followRedirects(Z)Lokhttp3/draratix/OkHttpClient$Builder;");
		if (!DexBridge.isSDKEnabled("okhttp3")) {
			return null;
		}
		StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/OkHttpClient$Builder;->followRedirects(Z)Lokhttp3/draratix/OkHttpClient$Builder;");
		OkHttpClient.Builder result = builder.followRedirects(follow);
		StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/OkHttpClient$Builder;->followRedirects(Z)Lokhttp3/draratix/OkHttpClient$Builder;");
		return result;
	}

	public static OkHttpClient.Builder createClientBuilder() {
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/OkHttpClient$Builder;-><init>()V");
		if (!DexBridge.isSDKEnabled("okhttp3")) {
			return null;
		}
		StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/OkHttpClient$Builder;-><init>()V");
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/OkHttpClient$Builder;-><init>()V");
		return builder;
	}

	public static OkHttpClient.Builder setReadTimeout(OkHttpClient.Builder builder, long timeout, TimeUnit timeUnit) {
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/OkHttpClient$Builder;->readTimeout(JLjava/util/concurrent/TimeUnit;)Lokhttp3/draratix/OkHttpClient$Builder;");
		if (!DexBridge.isSDKEnabled("okhttp3")) {
			return null;
		}
		StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/OkHttpClient$Builder;->readTimeout(JLjava/util/concurrent/TimeUnit;)Lokhttp3/draratix/OkHttpClient$Builder;");
		OkHttpClient.Builder result = builder.readTimeout(timeout, timeUnit);
		StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/OkHttpClient$Builder;->readTimeout(JLjava/util/concurrent/TimeUnit;)Lokhttp3/draratix/OkHttpClient$Builder;");
		return result;
	}

	public static OkHttpClient.Builder setWriteTimeout(OkHttpClient.Builder builder, long timeout, TimeUnit timeUnit) {
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/OkHttpClient$Builder;->writeTimeout(JLjava/util/concurrent/TimeUnit;)Lokhttp3/draratix/OkHttpClient$Builder;");
		if (!DexBridge.isSDKEnabled("okhttp3")) {
			return null;
		}
		StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/OkHttpClient$Builder;->writeTimeout(JLjava/util/concurrent/TimeUnit;)Lokhttp3/draratix/OkHttpClient$Builder;");
		OkHttpClient.Builder result = builder.writeTimeout(timeout, timeUnit);
		StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/OkHttpClient$Builder;->writeTimeout(JLjava/util/concurrent/TimeUnit;)Lokhttp3/draratix/OkHttpClient$Builder;");
		return result;
	}

	/**
	 * The new builder starts from the given client's configuration, and building it leaves the
	 * original client as it was.
	 */
	public static OkHttpClient.Builder newBuilderFrom(OkHttpClient okHttpClient) {
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/OkHttpClient;->newBuilder()Lokhttp3/draratix/OkHttpClient$Builder;");
		if (!DexBridge.isSDKEnabled("okhttp3")) {
			return null;
		}
		StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/OkHttpClient;->newBuilder()Lokhttp3/draratix/OkHttpClient$Builder;");
		OkHttpClient.Builder result = okHttpClient.newBuilder();
		StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/OkHttpClient;->newBuilder()Lokhttp3/draratix/OkHttpClient$Builder;");
		return result;
	}

	/**
	 * A Call can be executed or enqueued only once, which is why every send creates a new one
	 * here.
	 */
	public static Call newCall(OkHttpClient okHttpClient, Request request) {
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/OkHttpClient;->newCall(Lokhttp3/draratix/Request;)Lokhttp3/draratix/Call;");
		if (!DexBridge.isSDKEnabled("okhttp3")) {
			return null;
		}
		StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/OkHttpClient;->newCall(Lokhttp3/draratix/Request;)Lokhttp3/draratix/Call;");
		Call call = okHttpClient.newCall(request);
		StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/OkHttpClient;->newCall(Lokhttp3/draratix/Request;)Lokhttp3/draratix/Call;");
		return call;
	}

	/**
	 * Appends, so repeating a name keeps every value; contrast setRequestHeader, which replaces.
	 */
	public static Request.Builder addRequestHeader(Request.Builder builder, String name, String value) {
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/Request$Builder;->addHeader(Ljava/lang/String;Ljava/lang/String;)Lokhttp3/draratix/Request$Builder;");
		if (!DexBridge.isSDKEnabled("okhttp3")) {
			return null;
		}
		StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/Request$Builder;->addHeader(Ljava/lang/String;Ljava/lang/String;)Lokhttp3/draratix/Request$Builder;");
		Request.Builder result = builder.addHeader(name, value);
		StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/Request$Builder;->addHeader(Ljava/lang/String;Ljava/lang/String;)Lokhttp3/draratix/Request$Builder;");
		return result;
	}

	/**
	 * OkHttp throws IllegalStateException here if no URL was set on the builder.
	 */
	public static Request buildRequest(Request.Builder builder) {
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/Request$Builder;->build()Lokhttp3/draratix/Request;");
		if (!DexBridge.isSDKEnabled("okhttp3")) {
			return null;
		}
		StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/Request$Builder;->build()Lokhttp3/draratix/Request;");
		Request request = builder.build();
		StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/Request$Builder;->build()Lokhttp3/draratix/Request;");
		return request;
	}

	/**
	 * Sets the method to GET and clears any body.
	 */
	public static Request.Builder useGet(Request.Builder builder) {
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/Request$Builder;->get()Lokhttp3/draratix/Request$Builder;");
		if (!DexBridge.isSDKEnabled("okhttp3")) {
			return null;
		}
		StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/Request$Builder;->get()Lokhttp3/draratix/Request$Builder;");
		Request.Builder result = builder.get();
		StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/Request$Builder;->get()Lokhttp3/draratix/Request$Builder;");
		return result;
	}

	/**
	 * Removes any existing values for the name before setting this one, so the user agent is sent
	 * exactly once.
	 */
	public static Request.Builder setRequestHeader(Request.Builder builder, String name, String value) {
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/Request$Builder;->header(Ljava/lang/String;Ljava/lang/String;)Lokhttp3/draratix/Request$Builder;");
		if (!DexBridge.isSDKEnabled("okhttp3")) {
			return null;
		}
		StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/Request$Builder;->header(Ljava/lang/String;Ljava/lang/String;)Lokhttp3/draratix/Request$Builder;");
		Request.Builder result = builder.header(name, value);
		StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/Request$Builder;->header(Ljava/lang/String;Ljava/lang/String;)Lokhttp3/draratix/Request$Builder;");
		return result;
	}

	public static Request.Builder newRequestBuilder() {
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/Request$Builder;-><init>()V");
		if (!DexBridge.isSDKEnabled("okhttp3")) {
			return null;
		}
		StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/Request$Builder;-><init>()V");
		Request.Builder builder = new Request.Builder();
		StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/Request$Builder;-><init>()V");
		return builder;
	}

	/**
	 * OkHttp rejects a null body for POST. createPost always supplies one unless createRequestBody
	 * returned null.
	 */
	public static Request.Builder usePost(Request.Builder builder, RequestBody requestBody) {
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/Request$Builder;->post(Lokhttp3/draratix/RequestBody;)Lokhttp3/draratix/Request$Builder;");
		if (!DexBridge.isSDKEnabled("okhttp3")) {
			return null;
		}
		StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/Request$Builder;->post(Lokhttp3/draratix/RequestBody;)Lokhttp3/draratix/Request$Builder;");
		Request.Builder result = builder.post(requestBody);
		StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/Request$Builder;->post(Lokhttp3/draratix/RequestBody;)Lokhttp3/draratix/Request$Builder;");
		return result;
	}

	/**
	 * Like usePost, PUT needs a body, which createPut supplies.
	 */
	public static Request.Builder usePut(Request.Builder builder, RequestBody requestBody) {
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/Request$Builder;->put(Lokhttp3/draratix/RequestBody;)Lokhttp3/draratix/Request$Builder;");
		if (!DexBridge.isSDKEnabled("okhttp3")) {
			return null;
		}
		StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/Request$Builder;->put(Lokhttp3/draratix/RequestBody;)Lokhttp3/draratix/Request$Builder;");
		Request.Builder result = builder.put(requestBody);
		StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/Request$Builder;->put(Lokhttp3/draratix/RequestBody;)Lokhttp3/draratix/Request$Builder;");
		return result;
	}

	/**
	 * OkHttp throws IllegalArgumentException if the string is not a valid HTTP or HTTPS URL, so a
	 * malformed URL fails when the request is built, not in the factory.
	 */
	public static Request.Builder setRequestUrl(Request.Builder builder, String requestUrl) {
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/Request$Builder;->url(Ljava/lang/String;)Lokhttp3/draratix/Request$Builder;");
		if (!DexBridge.isSDKEnabled("okhttp3")) {
			return null;
		}
		StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/Request$Builder;->url(Ljava/lang/String;)Lokhttp3/draratix/Request$Builder;");
		Request.Builder result = builder.url(requestUrl);
		StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/Request$Builder;->url(Ljava/lang/String;)Lokhttp3/draratix/Request$Builder;");
		return result;
	}

	/**
	 * The string is encoded with the media type's charset, here UTF-8, and the body's length is
	 * fixed at this point.
	 */
	public static RequestBody createRequestBody(MediaType mediaType, String content) {
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/RequestBody;->create(Lokhttp3/draratix/MediaType;Ljava/lang/String;)Lokhttp3/draratix/RequestBody;");
		if (!DexBridge.isSDKEnabled("okhttp3")) {
			return null;
		}
		StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/RequestBody;->create(Lokhttp3/draratix/MediaType;Ljava/lang/String;)Lokhttp3/draratix/RequestBody;");
		RequestBody requestBody = RequestBody.create(mediaType, content);
		StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/RequestBody;->create(Lokhttp3/draratix/MediaType;Ljava/lang/String;)Lokhttp3/draratix/RequestBody;");
		return requestBody;
	}

	/**
	 * This returns nothing, so when okhttp3 is disabled the call is never queued and the callback
	 * is never invoked. A caller waiting for it gets no result and no error.
	 */
	public static void enqueueCall(Call call, Callback callback) {
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/Call;->enqueue(Lokhttp3/draratix/Callback;)V");
		if (DexBridge.isSDKEnabled("okhttp3")) {
			StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/Call;->enqueue(Lokhttp3/draratix/Callback;)V");
			call.enqueue(callback);
			StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/Call;->enqueue(Lokhttp3/draratix/Callback;)V");
		}
	}

	/**
	 * Blocks until the response headers arrive or a timeout or network error throws IOException.
	 * When okhttp3 is disabled, this returns null, which execute and the other send methods pass
	 * straight back to their callers.
	 */
	public static Response executeCall(Call call) throws IOException {
		Logger.d("OkHttp|SafeDK: Call> Lokhttp3/draratix/Call;->execute()Lokhttp3/draratix/Response;");
		if (!DexBridge.isSDKEnabled("okhttp3")) {
			return null;
		}
		StartTimeStats.getInstance().startMeasure("okhttp3", "Lokhttp3/draratix/Call;->execute()Lokhttp3/draratix/Response;");
		Response response = call.execute();
		StartTimeStats.getInstance().stopMeasure("Lokhttp3/draratix/Call;->execute()Lokhttp3/draratix/Response;");
		return response;
	}
}
