/*
 * By default onBack and onReshow do nothing, canGoBack allows popping, and setData stores any
 * object for a subclass to cast.
 */
package com.fenrotec.fragment;

import android.support.v4.app.Fragment;

/**
 * A fragment of an SDK screen: told of the back key and of being shown again, and may refuse
 * to be popped.
 */
public abstract class BaseFragment extends Fragment {
    protected Object data;

    public void onBack() {
    }

    public boolean canGoBack() {
        return true;
    }

    public void onReshow() {
    }

    public void setData(Object data) {
        this.data = data;
    }
}
