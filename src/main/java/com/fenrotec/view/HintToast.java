/*
 * Creates a Toast whose view is a plain TextView, with the given text and duration, but does not
 * show it. The static current field always holds the toast built most recently.
 */
package com.fenrotec.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast with its own text view; the last one built is kept so that it can be hidden.
 */
public class HintToast {
    /**
     * Every constructor call overwrites it, so only the latest toast can be reached through this
     * field.
     */
    public static Toast current;
    public Toast toast;
    public View view;

    public HintToast(Context context, String text, int duration) {
        TextView textView = new TextView(context);
        textView.setText(text);
        view = textView;
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        current = toast;
    }
}
