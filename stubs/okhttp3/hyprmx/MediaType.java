/*
 * Stand-in for the SDK's repackaged OkHttp (okhttp3.hyprmx): a wrapper over the served
 * okhttp3.MediaType.
 */
package okhttp3.hyprmx;

/**
 * Lacks OkHttp's type, subtype and charset accessors.
 */
public final class MediaType {

    final okhttp3.MediaType delegate;

    private MediaType(okhttp3.MediaType delegate) {
        this.delegate = delegate;
    }

    public static MediaType parse(String value) {
        okhttp3.MediaType parsed = okhttp3.MediaType.parse(value);
        return parsed == null ? null : new MediaType(parsed);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
