/*
 * Stand-in for the SDK's repackaged OkHttp (okhttp3.hyprmx): a wrapper over the served
 * okhttp3.RequestBody.
 */
package okhttp3.hyprmx;

/**
 * Final, unlike OkHttp's abstract RequestBody, so no custom subclasses.
 */
public final class RequestBody {

    final okhttp3.RequestBody delegate;

    private RequestBody(okhttp3.RequestBody delegate) {
        this.delegate = delegate;
    }

    public static RequestBody create(MediaType mediaType, String content) {
        return new RequestBody(okhttp3.RequestBody.create(mediaType == null ? null : mediaType.delegate, content));
    }
}
