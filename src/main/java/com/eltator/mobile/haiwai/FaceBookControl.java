/*
 * Wraps Facebook login in a lazily created singleton. initFaceBook must run first: it stores the
 * activity and creates the CallbackManager that loginFacebook and setFacebookCallBack depend on.
 * loginFacebook starts a login with read permissions, and the activity result must then be passed
 * in through setFacebookCallBack. The registered callback then either passes the access token to
 * TwControlCenter.thirdLogin or shows a toast for cancel or error.
 */
package com.eltator.mobile.haiwai;

import android.app.Activity;
import android.content.Intent;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.statistics.util.ToastUtils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class FaceBookControl {
    private static FaceBookControl instance;
    /**
     * Activity from initFaceBook, used both to start login and to show toasts; it is replaced on
     * each init.
     */
    private Activity activity;
    private CallbackManager callbackManager;

    public static FaceBookControl getInstance() {
        if (instance == null) {
            instance = new FaceBookControl();
        }
        return instance;
    }

    public void initFaceBook(Activity activity) {
        this.activity = activity;
        // A new manager is created and registered with LoginManager on each init.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // 用 Facebook 账号登录 SDK 服务器 (type 3), createAccount 由调用方设置
                AccessToken token = loginResult.getAccessToken();
                TwControlCenter.getInstance().thirdLogin(activity, "3", token.getUserId(), token.getToken());
            }

            @Override
            public void onCancel() {
                ToastUtils.toastShow(activity, "Facebook login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                ToastUtils.toastShow(activity, "Facebook login failed: " + error.getMessage());
            }
        });
    }

    public void loginFacebook(boolean tag) {
        // Records Facebook as the current control type in TwPlatform before login starts.
        TwPlatform.CTRL_TYPE = TwPlatform.CTRL_FACEBOOK;
        // Only the public_profile permission is requested.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    public void facebookLogout() {
        LoginManager.getInstance().logOut();
    }

    public void setFacebookCallBack(int requestCode, int resultCode, Intent data) {
        // Throws if called before initFaceBook, because callbackManager is only set there.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
