// Stand-in for Google Sign-In (a signed-in account); not the real library.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id, idToken;

    public GoogleSignInAccount(String id, String idToken) {
        this.id = id;
        this.idToken = idToken;
    }

    public String getId() { return id; }
    public String getIdToken() { return idToken; }
}
