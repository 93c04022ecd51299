/*
 * Stand-in for Moat's tracker listener.
 */
package com.moat.analytics.mobile.mat;

public interface TrackerListener {
    void onTrackingStarted(String message);

    void onTrackingFailedToStart(String message);

    void onTrackingStopped(String message);
}
