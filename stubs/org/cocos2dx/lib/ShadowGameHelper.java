// Stand-in for the Lua side of GameHelper's native bridge (a Robolectric shadow of its native method); not the real engine.
package org.cocos2dx.lib;

import com.game.core.GameHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(GameHelper.class)
public class ShadowGameHelper {
    /** Every call that reached Lua, as "fun arg1 arg2". */
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void nativeCallLuaFunc(String fun, int arg1, String arg2) {
        String call = fun + " " + arg1 + " " + arg2;
        calls.add(call);
        System.out.println(("lua " + call).trim());
    }
}
