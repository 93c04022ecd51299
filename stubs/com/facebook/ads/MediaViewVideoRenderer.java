/*
 * Stand-in for Audience Network's video renderer base: a FrameLayout that keeps its volume, the
 * native ad it is handed and the player state and playing flag it is told. It plays nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaViewVideoRenderer extends FrameLayout {

    float volume = 1.0f;
    NativeAd nativeAd;
    /** The player's state, as the player reports it; 3 is playing or paused after preparing. */
    int state;
    boolean playing;

    public MediaViewVideoRenderer(Context context) {
        super(context);
    }

    public MediaViewVideoRenderer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MediaViewVideoRenderer(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public MediaViewVideoRenderer(Context context, AttributeSet attributeSet, int defStyle, int defStyleRes) {
        super(context, attributeSet, defStyle, defStyleRes);
    }

    protected void a() {
    }

    public void onPrepared() {
    }

    protected void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public int getState() {
        return state;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean shouldAllowBackgroundPlayback() {
        return false;
    }
}
