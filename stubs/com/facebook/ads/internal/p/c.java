/*
 * Stand-in for Audience Network's video playback controller: keeps, in order, the calls a
 * renderer makes to it and the ad data and listener it is handed.
 */
package com.facebook.ads.internal.p;

import android.content.Context;

import com.facebook.ads.MediaViewVideoRenderer;

import java.util.ArrayList;
import java.util.List;

public class c {

    public final List<String> calls = new ArrayList<>();
    public final MediaViewVideoRenderer renderer;
    public e adData;
    public a listener;

    public interface a {
        void a(boolean isPlaying);
    }

    public c(Context context, MediaViewVideoRenderer renderer) {
        this.renderer = renderer;
    }

    public void a() {
        calls.add("a");
    }

    public void b() {
        calls.add("b");
    }

    public void c() {
        calls.add("c");
    }

    public void d() {
        calls.add("d");
    }

    public void e() {
        calls.add("e");
    }

    public void f() {
        calls.add("f");
    }

    public void g() {
        calls.add("g");
    }

    public void a(e adData) {
        calls.add("a(e)");
        this.adData = adData;
    }

    public void a(e adData, a listener) {
        calls.add("a(e, a)");
        this.adData = adData;
        this.listener = listener;
    }
}
