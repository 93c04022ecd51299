/*
 * Stand-in for the Unity engine's player view. It renders nothing; it keeps, in order, every call
 * the activity makes to it, so the launcher can be run and checked without the engine.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub extends View, while Unity's UnityPlayer extends FrameLayout, so treating it as a
 * ViewGroup works only with the real class.
 */
public class UnityPlayer extends View {

    /** What the player was told, oldest first. */
    public final List<String> received = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public boolean injectEvent(KeyEvent event) {
        received.add("key " + event.getKeyCode() + " action " + event.getAction());
        return true;
    }

    public boolean injectEvent(MotionEvent event) {
        received.add("motion " + MotionEvent.actionToString(event.getAction()));
        return true;
    }

    public void quit() {
        received.add("quit");
    }

    public void pause() {
        received.add("pause");
    }

    public void resume() {
        received.add("resume");
    }

    public void start() {
        received.add("start");
    }

    public void stop() {
        received.add("stop");
    }

    public void lowMemory() {
        received.add("lowMemory");
    }

    public void configurationChanged(Configuration configuration) {
        received.add("configurationChanged orientation " + configuration.orientation);
    }

    public void windowFocusChanged(boolean hasFocus) {
        received.add("windowFocusChanged " + hasFocus);
    }
}
