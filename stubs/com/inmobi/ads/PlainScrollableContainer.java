/*
 * Stand-in for InMobi's own concrete NativeScrollableContainer. Its layoutItem lays out nothing.
 */
package com.inmobi.ads;

import android.content.Context;

public class PlainScrollableContainer extends NativeScrollableContainer {
    public PlainScrollableContainer(Context context, int type) {
        super(context, type);
    }

    @Override
    void layoutItem(NativeDataModel dataModel, NativeViewAdapter viewAdapter, int index, int count, IntTransform intTransform) {
    }
}
