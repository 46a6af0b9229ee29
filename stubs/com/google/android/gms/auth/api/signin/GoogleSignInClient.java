// Stand-in for Google Sign-In (the sign-in screen is an activity started for result); not the real library.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public Intent getSignInIntent() { return new Intent("com.google.android.gms.SIGN_IN"); }
    public void signOut() { System.out.println("GoogleSignIn signOut"); }
}
