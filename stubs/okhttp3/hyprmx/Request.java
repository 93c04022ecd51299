/*
 * Stand-in for the SDK's repackaged OkHttp (okhttp3.hyprmx): a wrapper over the served
 * okhttp3.Request and its Builder.
 */
package okhttp3.hyprmx;

public final class Request {

    final okhttp3.Request delegate;

    private Request(okhttp3.Request delegate) {
        this.delegate = delegate;
    }

    public static final class Builder {

        private final okhttp3.Request.Builder delegate = new okhttp3.Request.Builder();

        public Builder url(String url) {
            delegate.url(url);
            return this;
        }

        public Builder header(String name, String value) {
            delegate.header(name, value);
            return this;
        }

        public Builder addHeader(String name, String value) {
            delegate.addHeader(name, value);
            return this;
        }

        public Builder get() {
            delegate.get();
            return this;
        }

        /**
         * A null body throws NullPointerException here, where OkHttp rejects a POST without a body
         * with IllegalArgumentException.
         */
        public Builder post(RequestBody body) {
            delegate.post(body.delegate);
            return this;
        }

        public Builder put(RequestBody body) {
            delegate.put(body.delegate);
            return this;
        }

        public Request build() {
            return new Request(delegate.build());
        }
    }
}
