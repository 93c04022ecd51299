/*
 * Stand-in for Facebook Unity SDK's app link activity base: a plain Activity.
 */
package com.facebook.unity;

import android.app.Activity;

public class FBUnityAppLinkBaseActivity extends Activity {
}
