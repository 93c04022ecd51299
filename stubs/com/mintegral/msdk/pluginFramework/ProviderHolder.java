/*
 * Stand-in part of Mintegral's plugin framework. Callers name the provider type a.a; Java does not
 * let class a declare a member class of its own name, so a inherits it from here.
 */
package com.mintegral.msdk.pluginFramework;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.mintegral.msdk.mtgdownload.c;

import java.util.ArrayList;
import java.util.List;

public abstract class ProviderHolder {

    /**
     * A plugin service's provider: answers the service's bind, create, start command and destroy,
     * and keeps those calls in order.
     */
    public static class a {
        public final c downloadProvider;
        public final List<String> calls = new ArrayList<>();
        private final IBinder binder = new Binder();

        public a(c downloadProvider) {
            this.downloadProvider = downloadProvider;
        }

        public IBinder a() {
            calls.add("bind");
            return binder;
        }

        public void b() {
            calls.add("create");
        }

        public void c() {
            calls.add("destroy");
        }

        public int a(Intent intent) {
            calls.add("startCommand " + intent.getAction());
            return Service.START_NOT_STICKY;
        }
    }
}
