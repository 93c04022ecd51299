/*
 * Stand-in for the SDK's repackaged OkHttp (okhttp3.hyprmx): a wrapper over the served
 * okhttp3.OkHttpClient and its Builder.
 */
package okhttp3.hyprmx;

import java.util.concurrent.TimeUnit;

public final class OkHttpClient {

    private final okhttp3.OkHttpClient delegate;

    /**
     * Private, so unlike OkHttp there is no public no-argument constructor; clients come only from
     * Builder.build().
     */
    private OkHttpClient(okhttp3.OkHttpClient delegate) {
        this.delegate = delegate;
    }

    public Builder newBuilder() {
        return new Builder(delegate.newBuilder());
    }

    public Call newCall(Request request) {
        return new Call(delegate.newCall(request.delegate));
    }

    public static final class Builder {

        private final okhttp3.OkHttpClient.Builder delegate;

        public Builder() {
            this(new okhttp3.OkHttpClient.Builder());
        }

        private Builder(okhttp3.OkHttpClient.Builder delegate) {
            this.delegate = delegate;
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            delegate.connectTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            delegate.readTimeout(timeout, unit);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            delegate.writeTimeout(timeout, unit);
            return this;
        }

        public Builder followRedirects(boolean follow) {
            delegate.followRedirects(follow);
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient(delegate.build());
        }
    }
}
