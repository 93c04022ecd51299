/*
 * Stand-in for Audience Network's image loader: reads the image at a URL on a background thread,
 * shows it in the ImageView on the main thread and tells the listener whether it loaded.
 */
package com.facebook.ads.internal.view.c;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class d {

    private final ImageView imageView;
    private e listener;

    public d(ImageView imageView) {
        this.imageView = imageView;
    }

    public d a() {
        return this;
    }

    public d a(e listener) {
        this.listener = listener;
        return this;
    }

    public void a(final String url) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // Not loaded: reported below.
                }
                final Bitmap loaded = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            imageView.setImageBitmap(loaded);
                        }
                        if (listener != null) {
                            listener.a(loaded != null);
                        }
                    }
                });
            }
        }).start();
    }
}
