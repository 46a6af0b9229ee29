/*
 * Login dialog fragment whose layout, style, strings and view ids are all looked up by name at
 * runtime. onCreateView fills the account and password fields from the last saved login and
 * restores the auto-login checkbox from preferences. It also registers this fragment as the click
 * listener for every name in BUTTONS. onClick maps the clicked view back to its resource entry
 * name and routes it: login checks the input and calls TwControlCenter, the checkbox saves its
 * state, and the other buttons hand off to TwPlatform flows.
 */
package com.eltator.mobile.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwLoginControl;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.net.model.LoginInfo;
import com.eltator.mobile.statistics.util.ToastUtils;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.utils.UtilCom;

/**
 * 登录框 (tag "twLoginDialog"): 账号登录, 自动登录, 注册, 快速开始, Google, Facebook, 忘记密码
 */
public class TwLoginDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Resource entry names of the clickable views, matched again in onClick; a name added here
     * also needs a branch there, or it falls through to the forget-password action.
     */
    private static final String[] BUTTONS = {"tw_login", "tw_auto_login", "tw_register", "tw_quick_start", "tw_google", "tw_facebook", "tw_forget_pwd"};
    private EditText account;
    private EditText password;

    /**
     * Looks up a resource id by type and name against the hosting activity, so it only works while
     * the fragment is attached.
     */
    private int id(String type, String name) {
        return UtilCom.getIdByName(getActivity(), type, name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the dialog is created without a title bar and uses the
        // named theme.
        setStyle(STYLE_NO_TITLE, id("style", "tw_LoginDialog"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(id("layout", "tw_login_dialog"), container, false);
        account = v.findViewById(id("id", "tw_account"));
        password = v.findViewById(id("id", "tw_password"));
        // Fills both fields with the last saved credentials.
        LoginInfo last = TwLoginControl.getLastLoginInfo(getActivity(), null);
        account.setText(last.getU());
        password.setText(last.getP());
        // 登录框的自动登录勾选, loginSuccess 时存为 eltator_is_auto_login
        ((CheckBox) v.findViewById(id("id", "tw_auto_login"))).setChecked(ImageUtils.getStringKeyForBoolValue(getActivity(), "eltator_checkbox_stute_temp"));
        for (String name : BUTTONS) {
            v.findViewById(id("id", name)).setOnClickListener(this);
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        // Routing is by resource entry name rather than numeric id, since ids are only known at
        // runtime; for example, a tap on the view with id tw_register yields "tw_register".
        String name = getResources().getResourceEntryName(v.getId());
        if (name.equals("tw_login")) {
            // Only the account is trimmed; the password is taken as typed, so spaces in it count.
            String userName = account.getText().toString().trim();
            String pass = password.getText().toString();
            // An account that is empty after trimming, such as "   ", shows the input-empty toast
            // and sends nothing.
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pass)) {
                ToastUtils.toastShow(activity, getString(id("string", "tw_input_empty")));
            } else {
                TwControlCenter.getInstance().userAutologin(activity, userName, pass, false);
            }
        } else if (name.equals("tw_auto_login")) {
            // v is cast to CheckBox because tw_auto_login is that view; the new checked state is
            // saved so the next onCreateView restores it.
            ImageUtils.setSharePreferences(activity, "eltator_checkbox_stute_temp", ((CheckBox) v).isChecked());
        } else if (name.equals("tw_register")) {
            TwPlatform.getInstance().twRegister(activity);
        } else if (name.equals("tw_quick_start")) {
            TwPlatform.getInstance().gameLogin(activity);
        } else if (name.equals("tw_google")) {
            TwPlatform.getInstance().bindGoogle(activity);
        } else if (name.equals("tw_facebook")) {
            TwPlatform.getInstance().bindFaceBook(activity);
        } else {
            // Any other name from BUTTONS, that is tw_forget_pwd, lands here.
            TwPlatform.getInstance().twEnterForgetPwdCenter(activity);
        }
    }
}
