/*
 * Stand-in for AdColony's video activity: a plain Activity.
 */
package com.jirbo.adcolony;

import android.app.Activity;

public class ADCVideo extends Activity {
}
