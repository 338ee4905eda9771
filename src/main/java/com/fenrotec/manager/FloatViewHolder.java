/*
 * A lazily created, shared holder for one FloatView reference. reset drops the holder, so the next
 * getInstance returns a new holder whose floatView is null.
 */
package com.fenrotec.manager;

import com.fenrotec.floatview.FloatView;

public final class FloatViewHolder {
    public static final FloatViewHolder getInstance() {
        if (instance == null) {
            instance = new FloatViewHolder();
        }
        return instance;
    }

    public static final void reset() {
        instance = null;
    }

    private static FloatViewHolder instance = null;
    public FloatView floatView = null;
}
