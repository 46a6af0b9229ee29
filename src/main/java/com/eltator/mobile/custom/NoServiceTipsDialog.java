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
    private final Button ok;

    private NoServiceTipsDialog(Activity a) {
        super(a, UtilCom.getIdByName(a, "style", "tw_LoginDialog"));
        LinearLayout l = new LinearLayout(a);
        l.setOrientation(LinearLayout.VERTICAL);
        l.setPadding(40, 40, 40, 40);
        TextView text = new TextView(a);
        text.setText(UtilCom.getIdByName(a, "string", "tw_no_service"));
        l.addView(text);
        ok = new Button(a);
        ok.setText(UtilCom.getIdByName(a, "string", "tw_ok"));
        l.addView(ok);
        setContentView(l);
        setCancelable(false);
    }

    // 每次为当前 Activity 新建
    public static NoServiceTipsDialog getInstance(Activity a) {
        return new NoServiceTipsDialog(a);
    }

    public void setListner(View.OnClickListener listener) {
        ok.setOnClickListener(listener);
    }
}
