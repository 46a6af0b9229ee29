/*
 * Waiting dialog that shows a spinner next to a message.
 */
package com.eltator.mobile.custom;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 转圈加提示文字的等待框
 */
public class CustProgressDialog extends Dialog {

    /**
     * styleId is passed to Dialog as the theme; cancelable decides whether the back key closes it.
     */
    public CustProgressDialog(Activity activity, int styleId, String message, boolean cancelable) {
        super(activity, styleId);
        LinearLayout layout = new LinearLayout(activity);
        // The default horizontal orientation puts the spinner left of the text; paddings are raw
        // pixels.
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        text.setPadding(30, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
        setCancelable(cancelable);
    }
}
