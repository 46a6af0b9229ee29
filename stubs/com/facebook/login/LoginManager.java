// Stand-in for Facebook Login (the login screen is an activity started for result, code 64206); not the real library.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    public static LoginManager getInstance() { return INSTANCE; }
    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) { manager.login = callback; }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), 64206);
    }

    public void logOut() { System.out.println("Facebook logOut"); }
}
