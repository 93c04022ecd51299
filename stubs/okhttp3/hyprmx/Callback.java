/*
 * Stand-in for the SDK's repackaged OkHttp (okhttp3.hyprmx): the callback of an enqueued call.
 */
package okhttp3.hyprmx;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;
}
