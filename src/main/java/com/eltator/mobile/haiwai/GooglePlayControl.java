/*
 * Turns a Google sign-in result into an SDK login. On failure, handleSignInResult shows a toast
 * and stops. On success, it saves the account id and id token to preferences and passes them to
 * autoLogin. autoLogin calls TwControlCenter.thirdLogin as type "4", using the activity held by
 * UtilCom.
 */
package com.eltator.mobile.haiwai;

import android.app.Activity;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.statistics.util.ToastUtils;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.utils.UtilCom;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public class GooglePlayControl {
    private static GooglePlayControl instance;
    /**
     * Public counter that no method here reads or changes.
     */
    public int loginCount = 0;

    public static GooglePlayControl getInstance() {
        if (instance == null) {
            instance = new GooglePlayControl();
        }
        return instance;
    }

    public void handleSignInResult(GoogleSignInResult result) {
        Activity activity = UtilCom.getInfo().getActivity();
        if (result == null || !result.isSuccess()) {
            Log.i("eltator", "google sign in failed");
            ToastUtils.toastShow(activity, "Google login failed");
            return;
        }
        GoogleSignInAccount account = result.getSignInAccount();
        // Saved under fixed preference keys before the login request is sent.
        ImageUtils.setSharePreferences(activity, "eltator_google_uid", account.getId());
        ImageUtils.setSharePreferences(activity, "eltator_google_token", account.getIdToken());
        autoLogin(account.getId(), account.getIdToken());
    }

    /**
     * 用 Google 账号登录 SDK 服务器 (type 4)
     */
    public void autoLogin(String uid, String token) {
        TwControlCenter.getInstance().thirdLogin(UtilCom.getInfo().getActivity(), "4", uid, token);
    }
}
