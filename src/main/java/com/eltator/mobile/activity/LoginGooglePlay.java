/*
 * Wraps Google sign-in. The constructor records whether Play services are usable, builds a sign-in
 * client with the default options and registers itself as the static instance. login starts the
 * sign-in screen, and signOut acts on the newest instance.
 */
package com.eltator.mobile.activity;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Google 登录: 结果由 TwPlatform.twOnActivityResult (9001) 交给 GooglePlayControl
 */
public class LoginGooglePlay {
    public static boolean googleserviceFlag;
    private static LoginGooglePlay instance;
    private Activity activity;
    private GoogleSignInClient client;

    public LoginGooglePlay(Activity activity) {
        this.activity = activity;
        // 0 = ConnectionResult.SUCCESS
        googleserviceFlag = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == 0;
        client = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN);
        // Each new instance replaces the previous one for getInstent and signOut, so signOut needs
        // a constructor call first.
        instance = this;
    }

    public static LoginGooglePlay getInstent() {
        return instance;
    }

    public void login() {
        // 9001 must match the request code that passes the result on to GooglePlayControl.
        activity.startActivityForResult(client.getSignInIntent(), 9001);
    }

    public static void signOut() {
        instance.client.signOut();
    }
}
