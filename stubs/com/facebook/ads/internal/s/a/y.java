/*
 * Stand-in for Audience Network's view helper: takes a newly built view and does nothing with it.
 */
package com.facebook.ads.internal.s.a;

import android.view.View;

public class y {
    public static void b(View view) {
    }
}
