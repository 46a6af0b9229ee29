// Stand-in for the cocos2d-x engine's activity (the host that runs the game's native code and Lua); not the real engine.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    protected static final String TAG = "Cocos2dxActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onLoadNativeLibraries();
    }

    /** The real engine loads its native libraries here; this stand-in has none to load. */
    protected void onLoadNativeLibraries() {
    }
}
