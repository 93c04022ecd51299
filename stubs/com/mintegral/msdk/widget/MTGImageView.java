/*
 * Stand-in for Mintegral's image view: a plain ImageView.
 */
package com.mintegral.msdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MTGImageView extends ImageView {

    public MTGImageView(Context context) {
        super(context);
    }

    public MTGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
