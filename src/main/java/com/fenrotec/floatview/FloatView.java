/*
 * An empty FrameLayout that only passes the context to its parent constructor.
 */
package com.fenrotec.floatview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The floating button over the game.
 */
public class FloatView extends FrameLayout {
    public FloatView(Context context) {
        super(context);
    }
}
