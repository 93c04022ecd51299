/*
 * Stand-in for the MRAID bridge to an ad's WebView: keeps the orientations sent to it.
 */
package io.presage.mraid.browser;

import java.util.ArrayList;
import java.util.List;

public class MraidBridge {

    public final List<String> orientations = new ArrayList<>();

    public void notifyOrientation(String orientation) {
        orientations.add(orientation);
    }
}
