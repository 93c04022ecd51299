/*
 * Stand-in for Volley's NetworkError: the served class (com.mcxiaoke.volley:library 1.0.19) with
 * the (String) constructor that NoConnectionError calls added. It comes before the jar on the
 * class path.
 */
package com.android.volley;

@SuppressWarnings("serial")
public class NetworkError extends VolleyError {
    public NetworkError() {
        super();
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }

    public NetworkError(NetworkResponse networkResponse) {
        super(networkResponse);
    }

    public NetworkError(String message) {
        super(message);
    }
}
