/*
 * Builds a two-button dialog entirely in code: a vertical LinearLayout holds the title, the
 * content and a horizontal row of buttons. The two listener slots are filled through overloaded
 * setClickListener methods and can both be active at once. Subclasses respond to dismissal by
 * overriding the empty onDismiss hook.
 */
package com.fenrotec.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrotec.fragment.BaseFragment;

/**
 * A dialog with a title, a text and two buttons. The buttons do not dismiss by themselves: left
 * goes to onLeftClick/onConfirm, right to onRightClick/onCancel; a button with an empty label is not
 * shown. onDismiss runs on every dismissal.
 */
public class AlertDialog extends Dialog {
    public final TextView titleView;
    public final TextView contentView;
    public final Button leftButton;
    public final Button rightButton;
    private ClickListener clickListener;
    private OnButtonClickListener buttonListener;

    public AlertDialog(Context context, BaseFragment fragment, String title, String content, String leftText, String rightText) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setText(title);
        contentView = new TextView(context);
        contentView.setText(content);
        leftButton = new Button(context);
        leftButton.setText(leftText);
        rightButton = new Button(context);
        rightButton.setText(rightText);
        // Each button hides on its own. For example, rightText "" leaves the left button alone in
        // the row.
        leftButton.setVisibility(TextUtils.isEmpty(leftText) ? View.GONE : View.VISIBLE);
        rightButton.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(leftButton);
        buttons.addView(rightButton);
        layout.addView(titleView);
        layout.addView(contentView);
        layout.addView(buttons);
        setContentView(layout);
        // The order is fixed: ClickListener runs first and OnButtonClickListener second. Setting
        // one kind never replaces the other.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onLeftClick();
                }
                if (buttonListener != null) {
                    buttonListener.onConfirm();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onRightClick();
                }
                if (buttonListener != null) {
                    buttonListener.onCancel();
                }
            }
        });
        // Registered in the constructor, so a later setOnDismissListener call replaces it and the
        // onDismiss hook stops running.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AlertDialog.this.onDismiss();
            }
        });
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Java picks the overload by argument type, so a null argument needs a cast because it matches
     * both.
     */
    public void setClickListener(OnButtonClickListener listener) {
        this.buttonListener = listener;
    }

    /**
     * Empty by default; a subclass overrides it to react to any dismissal, whether by button, back
     * key or outside touch.
     */
    public void onDismiss() {
    }

    /**
     * The left button calls onLeftClick and the right one calls onRightClick.
     */
    public interface ClickListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * onConfirm pairs with the left button and onCancel with the right.
     */
    public interface OnButtonClickListener {
        void onConfirm();

        void onCancel();
    }
}
