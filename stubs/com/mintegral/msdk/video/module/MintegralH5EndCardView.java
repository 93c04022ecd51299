/*
 * Stand-in for Mintegral's HTML end card view: a FrameLayout that keeps, in order, the calls made
 * to it, and the end card URL it is given. It loads nothing.
 */
package com.mintegral.msdk.video.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MintegralH5EndCardView extends FrameLayout {

    public final List<String> calls = new ArrayList<>();
    protected String endCardUrl;

    public MintegralH5EndCardView(Context context) {
        super(context);
    }

    public MintegralH5EndCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected String d() {
        calls.add("d");
        return endCardUrl;
    }

    public void init(Context context) {
        calls.add("init");
    }

    public void preLoadData() {
        calls.add("preLoadData");
    }
}
