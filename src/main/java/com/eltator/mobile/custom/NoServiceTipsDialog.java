/*
 * Builds a dialog in code with a message and one button, and cannot be cancelled by the user. Its
 * text and style are looked up by resource name through UtilCom.getIdByName. Callers get it from
 * getInstance and attach the button's action with setListner before showing it.
 */
package com.eltator.mobile.custom;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.mobile.utils.UtilCom;

/**
 * 没有 Google 服务时的提示框, 只有一个确定按钮
 */
public class NoServiceTipsDialog extends Dialog {
    /**
     * Kept as a field so setListner can attach the click handler after construction.
     */
    private final Button ok;

    private NoServiceTipsDialog(Activity activity) {
        super(activity, UtilCom.getIdByName(activity, "style", "tw_LoginDialog"));
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        TextView text = new TextView(activity);
        text.setText(UtilCom.getIdByName(activity, "string", "tw_no_service"));
        layout.addView(text);
        ok = new Button(activity);
        ok.setText(UtilCom.getIdByName(activity, "string", "tw_ok"));
        layout.addView(ok);
        setContentView(layout);
        // Back press and outside touches will not dismiss the dialog, so closing it is left to
        // code such as the button listener.
        setCancelable(false);
    }

    // 每次为当前 Activity 新建
    public static NoServiceTipsDialog getInstance(Activity activity) {
        return new NoServiceTipsDialog(activity);
    }

    public void setListner(View.OnClickListener listener) {
        ok.setOnClickListener(listener);
    }
}
