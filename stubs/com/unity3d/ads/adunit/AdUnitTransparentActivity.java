/*
 * Stand-in for Unity Ads' transparent ad unit activity: a plain Activity.
 */
package com.unity3d.ads.adunit;

import android.app.Activity;

public class AdUnitTransparentActivity extends Activity {
}
