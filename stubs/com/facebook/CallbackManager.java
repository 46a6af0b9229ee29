// Stand-in for the Facebook SDK (hands the login screen's result, request code 64206, to the login callback); not the real library.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginResult;

public class CallbackManager {
    public FacebookCallback<LoginResult> login; // set by LoginManager.registerCallback

    public static class Factory {
        public static CallbackManager create() { return new CallbackManager(); }
    }

    // The account comes back in extras "id" and "token"; none = cancelled.
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 64206 || login == null) return false;
        String id = data == null ? null : data.getStringExtra("id");
        if (id == null) login.onCancel();
        else login.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("token"), id)));
        return true;
    }
}
