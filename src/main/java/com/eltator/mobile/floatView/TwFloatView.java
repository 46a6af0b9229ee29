/*
 * Adds one button that opens the user center on top of the current activity's content; the class
 * is a lazily created singleton. startFloatView first tears down any previous button, so only one
 * is tracked at a time. onDestroyFloatView clears the field and removes the view on the UI thread
 * of the activity that owns it.
 */
package com.eltator.mobile.floatView;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.utils.UtilCom;

/**
 * 游戏画面上的小按钮, 打开用户中心
 */
public class TwFloatView {
    private static TwFloatView instance;
    private Button button;

    public static TwFloatView getInstance() {
        if (instance == null) {
            instance = new TwFloatView();
        }
        return instance;
    }

    public void startFloatView(final Activity activity) {
        // Removing the old button first means repeated calls replace the button instead of
        // stacking new ones.
        onDestroyFloatView();
        button = new Button(activity);
        button.setText(UtilCom.getIdByName(activity, "string", "tw_user_center"));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwPlatform.getInstance().showUserCenter(activity);
            }
        });
        // The button is sized to its content, pinned to the start edge and centred vertically.
        activity.addContentView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void onDestroyFloatView() {
        // The field is copied and set to null before the removal is posted, so the runnable
        // removes this view even if a new one is started in the meantime.
        final View b = button;
        button = null;
        if (b != null) {
            ((Activity) b.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((ViewGroup) b.getParent()).removeView(b);
                }
            });
        }
    }
}
