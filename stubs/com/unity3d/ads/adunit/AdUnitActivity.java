/*
 * Stand-in for Unity Ads' ad unit activity: a plain Activity.
 */
package com.unity3d.ads.adunit;

import android.app.Activity;

public class AdUnitActivity extends Activity {
}
