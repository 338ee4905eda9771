// Stand-in for the host framework's game activity base (com.tendcloud.wd): it hands the activity to the plug-in.
package com.tendcloud.wd;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class UWD extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WdManager.$().mActivity = new WeakReference<>(this);
    }
}
