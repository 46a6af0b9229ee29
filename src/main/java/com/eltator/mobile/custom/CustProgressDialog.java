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

    public CustProgressDialog(Activity activity, int styleId, String message, boolean cancelable) {
        super(activity, styleId);
        LinearLayout l = new LinearLayout(activity);
        l.setGravity(Gravity.CENTER_VERTICAL);
        l.setPadding(40, 40, 40, 40);
        l.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        text.setPadding(30, 0, 0, 0);
        l.addView(text);
        setContentView(l);
        setCancelable(cancelable);
    }
}
