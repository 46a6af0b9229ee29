// Stand-in for Google Sign-In (sign-in options; nothing to choose here); not the real library.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();
}
