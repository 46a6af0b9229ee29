/*
 * Lazily created singleton with a public CallbackManager field that this class never assigns;
 * callers set and read it directly.
 */
package com.eltator.mobile.haiwai;

import com.facebook.CallbackManager;

public class FaceBookGameRequestDialog {
    private static FaceBookGameRequestDialog instance;
    public CallbackManager callbackManager;

    public static FaceBookGameRequestDialog getInstance() {
        if (instance == null) {
            instance = new FaceBookGameRequestDialog();
        }
        return instance;
    }
}
