/*
 * Stand-in for Fyber's receive callback.
 */
package com.fyber.inneractive.sdk.callbacks;

public class ReceiveCallback {
}
