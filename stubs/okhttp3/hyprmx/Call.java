/*
 * Stand-in for the SDK's repackaged OkHttp (okhttp3.hyprmx): a wrapper over the served
 * okhttp3.Call.
 */
package okhttp3.hyprmx;

import java.io.IOException;

/**
 * Unlike OkHttp's Call interface, this final class offers only execute and enqueue, with no
 * cancel.
 */
public final class Call {

    private final okhttp3.Call delegate;

    Call(okhttp3.Call delegate) {
        this.delegate = delegate;
    }

    public Response execute() throws IOException {
        return new Response(delegate.execute());
    }

    public void enqueue(final Callback callback) {
        delegate.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onFailure(Call.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                callback.onResponse(Call.this, new Response(response));
            }
        });
    }
}
