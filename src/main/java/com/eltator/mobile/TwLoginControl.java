/*
 * Coordinates login through a lazily created singleton. loginSuccess copies the account data into
 * TwUserInfo and TwBaseInfo, and saves the name, password and auto-login choice in preferences. It
 * then shows the floating view unless the platform subject is TW_SUBJECT, and finally notifies the
 * game callback and AppsFlyer tracking. getLastLoginInfo reads those saved preferences back for
 * the next login. Static fields hold a login dialog and a handler shared across calls.
 */
package com.eltator.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.eltator.mobile.dialog.TwLoginDialog;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.haiwai.AppsFlyerControl;
import com.eltator.mobile.haiwai.TwCallBack;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.context.ApplicationContext;
import com.eltator.mobile.net.model.LoginInfo;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.utils.ImageUtils;

import java.util.List;

/**
 * 登录流程控制
 */
public class TwLoginControl {

	private static final String TAG = "TwLoginControl";

	/**
	 * Created by getInstance on first use, with no synchronisation around the null check.
	 */
	private static TwLoginControl mLoginControl;

	private static TwLoginDialog mLoginDialog;
	private static Handler mHandler;


	private TwLoginControl() {
	}

	/**
	 * 释放登录dialog
	 */
	public static void clearAllDialog() {
		if (mLoginDialog != null) {
			mLoginDialog.dismiss();
			mLoginDialog = null;
		}
	}

	public static TwLoginControl getInstance() {
		if (mLoginControl == null) {
			mLoginControl = new TwLoginControl();
		}
		return mLoginControl;
	}

	/**
	 * Prefers the account saved by loginSuccess. Only when no name is stored does it fall back to
	 * the last element of userList. With a null or empty list it returns a blank LoginInfo rather
	 * than null.
	 */
	public static LoginInfo getLastLoginInfo(Context context, List<LoginInfo> userList) {
		LoginInfo loginInfo = new LoginInfo();
		String name = ImageUtils.getStringKeyForValue(context, "eltator_account");
		String password = ImageUtils.getStringKeyForValue(context, "eltator_password");
		if (TextUtils.isEmpty(name)) {
			if (userList != null && userList.size() > 0) {
				loginInfo = userList.get(userList.size() - 1);
				Log.i(TAG, "u:" + loginInfo.getU() + ", ");
			}
		} else {
			loginInfo.setU(name);
			loginInfo.setP(password);
		}
		return loginInfo;
	}

	/**
	 * 初始化设备标识
	 * 
	 * @param mContext 上下文
	 */
	public void init(final Context mContext) {
		// Any failure while setting the device id is swallowed, so init never throws to its
		// caller.
		try {
			ApplicationContext.shareContext().setUdid(mContext);
		} catch (Throwable th) {
		}
	}

	public static Handler getmHandler() {
		return mHandler;
	}

	public static void setmHandler(Handler mHandler) {
		TwLoginControl.mHandler = mHandler;
	}

	/**
	 * User data is stored before onLoginResult runs, so anything reading TwUserInfo during that
	 * callback already sees the new uid and token. The auto-login preference copies the temporary
	 * checkbox state.
	 */
	public void loginSuccess(Context context, String uid, String name, String pass, String token, String type) {
		TwUserInfo.getInstance().setUid(uid);
		TwUserInfo.getInstance().setUserName(name);
		TwUserInfo.getInstance().setToken(token);
		TwUserInfo.getInstance().setType(type);
		TwUserInfo.getInstance().setCreateAccount("1");
		TwBaseInfo.createAccount = "1";
		ImageUtils.setSharePreferences(context, "eltator_account", name);
		ImageUtils.setSharePreferences(context, "eltator_password", pass);
		ImageUtils.setSharePreferences(context, "eltator_is_auto_login",
				ImageUtils.getStringKeyForBoolValue(context, "eltator_checkbox_stute_temp"));

		// context is cast to Activity here, so for any other subject the caller must pass an
		// Activity or a ClassCastException is thrown.
		if (!TwPlatform.TW_SUBJECT.equals(TwPlatform.getInstance().getSdkSubject())) {
			startFloatViewService((Activity)context);
		}

		TwCallBack.getInstance().onLoginResult();
		AppsFlyerControl.getInstance().onTrackLoginEvent(context);
	}

	private void startFloatViewService(final Activity context) {
		// Posting to the activity's UI thread lets loginSuccess be called from a background
		// thread.
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				TwFloatView.getInstance().startFloatView(context);
			}
		});
	}

}
