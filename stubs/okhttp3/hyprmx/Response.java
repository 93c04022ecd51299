/*
 * Stand-in for the SDK's repackaged OkHttp (okhttp3.hyprmx): a wrapper over the served
 * okhttp3.Response with what a caller needs to read the result.
 */
package okhttp3.hyprmx;

public final class Response {

    private final okhttp3.Response delegate;

    Response(okhttp3.Response delegate) {
        this.delegate = delegate;
    }

    public int code() {
        return delegate.code();
    }

    public String header(String name) {
        return delegate.header(name);
    }

    /**
     * Returns the unwrapped okhttp3.ResponseBody, not a repackaged body type.
     */
    public okhttp3.ResponseBody body() {
        return delegate.body();
    }
}
