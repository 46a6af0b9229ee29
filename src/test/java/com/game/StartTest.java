package com.game;

import static org.junit.Assert.assertTrue;

import com.eltator.mobile.TwPlatform;

import org.cocos2dx.lib.ShadowGameHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startUpInitsTheSdkAndTellsLua() throws Exception {
        new App().start();
        assertTrue(ShadowGameHelper.calls.contains("sdkBackInit 1 "));
        assertTrue(TwPlatform.getInstance().isAPPinit);
    }
}
