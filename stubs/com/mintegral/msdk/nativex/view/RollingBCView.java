/*
 * Stand-in for Mintegral's rolling frame view: a FrameLayout that keeps the data, flip listener and
 * last touch it is handed. It rolls nothing.
 */
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.NativeListener;

import java.util.List;

public class RollingBCView extends FrameLayout {

    public List<Frame> frames;
    public String unitId;
    public MTGNativeRollView.ViewProvider viewProvider;
    public NativeListener.FilpListener filpListener;
    public MotionEvent lastTouch;

    public RollingBCView(Context context) {
        super(context);
    }

    public void setData(List<Frame> frames, Context context, String unitId, MTGNativeRollView.ViewProvider viewProvider) {
        this.frames = frames;
        this.unitId = unitId;
        this.viewProvider = viewProvider;
    }

    public void setFilpListening(NativeListener.FilpListener filpListener) {
        this.filpListener = filpListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastTouch = MotionEvent.obtain(event);
        return true;
    }
}
