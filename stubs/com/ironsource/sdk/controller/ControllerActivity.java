/*
 * Stand-in for ironSource's controller activity: a plain Activity.
 */
package com.ironsource.sdk.controller;

import android.app.Activity;

public class ControllerActivity extends Activity {
}
