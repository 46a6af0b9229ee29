/*
 * Covers start-up and shutdown: SDK init and its report to Lua, denied storage permissions (also
 * across a recreation), logout before the app info exists, init failing without the server and
 * retried at login, refreshing the saved account on resume, and cleanup on destroy. Each test
 * builds its own App; some cut the network by pointing http.proxyPort at port 1 and restore it in
 * finally.
 */
package com.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.utils.UtilCom;

import org.cocos2dx.lib.ShadowGameHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static final String R = "android.permission.READ_EXTERNAL_STORAGE", W = "android.permission.WRITE_EXTERNAL_STORAGE";

    @Test
    public void startUpInitsTheSdkAndTellsLua() throws Exception {
        new App().start();
        assertTrue(ShadowGameHelper.calls.contains("sdkBackInit 1 "));
        assertTrue(TwPlatform.getInstance().isAPPinit);
    }

    /** The game's login, then the login dialog's quick start (a guest account). */
    static void login(App app) {
        app.waitFor(2000);
        app.sdk("login", "", 0, 0, "");
        app.waitFor(2000);
        app.click("快速开始");
    }

    @Test
    public void deniedStorageIsToldAndStartUpGoesOn() throws Exception {
        App app = new App();
        // Denied before start, so start-up asks for both.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(R, W);
        app.start();
        // Answers the permission request with both denied (-1 each); each missing permission is
        // toasted and init still finishes.
        app.result(-1, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{R, W})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1, -1}));
        assertTrue(app.shown.contains("toast 缺少权限:" + R));
        assertTrue(app.shown.contains("toast 缺少权限:" + W));
        assertTrue(TwPlatform.getInstance().isAPPinit);
    }

    /** A rotation while the storage dialog shows: the system rebuilds the fragment, the new activity asks again. */
    @Test
    public void aRecreationWhileStorageIsAskedStillAnswersTheGame() throws Exception {
        App app = new App();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(R, W);
        app.start();
        app.game = app.controller.recreate().get();
        app.top = app.game;
        app.settle();
        // Every rebuilt fragment gets request code 1 with both denied, as the system would deliver
        // after recreation.
        for (Fragment f : app.game.getFragmentManager().getFragments()) f.onRequestPermissionsResult(1, new String[]{R, W}, new int[]{-1, -1});
        app.settle();
        assertTrue(app.shown.contains("toast 缺少权限:" + R));
        assertTrue(TwPlatform.getInstance().isAPPinit);
    }

    /** Lua may log out before twInitSDK has registered the app info (the phone-state answer is still pending). */
    @Test
    public void logoutBeforeTheAppInfoIsRegisteredStillReachesTheServer() throws Exception {
        App app = new App().start();
        // Clears the registered app info to reproduce the state before twInitSDK fills it.
        UtilCom.setInfo(null);
        app.sdk("sdkexit", "", 0, 0, "");
        // The logout still reaches Lua as "sdkBackSwitchAccount 1 a".
        assertTrue(ShadowGameHelper.calls.contains("sdkBackSwitchAccount 1 a"));
    }

    @Test
    public void withoutTheServerInitFailsAndLoginRetriesIt() throws Exception {
        App app = new App().start();
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            // Only the restart runs with the dead port, so init fails; the port is back before
            // chooselogin retries.
            app.restart();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertFalse(TwPlatform.getInstance().isAPPinit);
        TwPlatform.getInstance().chooselogin(app.game, false);
        app.settle();
        // Login first toasts 正在初始化, 请稍后再试 and retries init, which now succeeds.
        assertTrue(app.shown.contains("toast 正在初始化, 请稍后再试"));
        assertTrue(TwPlatform.getInstance().isAPPinit);
    }

    @Test
    public void resumeRefreshesTheSavedAccountUnlessNoneOrAfterALoginError() throws Exception {
        App app = new App().start();
        app.waitFor(3000);
        assertFalse(TwBaseInfo.isLoginError); // none saved: no request (an empty one is refused)
        login(app);
        // Keeps the saved uid and password to check the refresh and restore the password later.
        String uid = TwUserInfo.getInstance().getUid(), pw = ImageUtils.getStringKeyForValue(app.game, "eltator_password");
        app.restart();
        app.waitFor(3000);
        // After a restart, resume refreshes the saved account and the same uid comes back.
        assertEquals(uid, TwUserInfo.getInstance().getUid());
        ImageUtils.setSharePreferences(app.game, "eltator_password", "bad");
        app.restart();
        app.waitFor(3000);
        // A wrong saved password makes the refresh fail and sets isLoginError.
        assertTrue(TwBaseInfo.isLoginError);
        ImageUtils.setSharePreferences(app.game, "eltator_password", pw);
        // With the error flag set, another resume does not refresh even though the password is
        // right again, so the uid stays empty.
        app.controller.pause().resume();
        app.waitFor(3000);
        assertEquals("", TwUserInfo.getInstance().getUid());
    }

    @Test
    public void destroyRemovesTheFloatViewAndClearsInit() throws Exception {
        App app = new App().start();
        login(app);
        // Holds the old activity, as its decor view is checked after destroy.
        Activity game = app.game;
        assertTrue(App.texts(game.getWindow().getDecorView()).contains("用户中心"));
        app.controller.pause().stop().destroy();
        // Destroy removes the float view showing 用户中心 and clears isAPPinit.
        assertFalse(App.texts(game.getWindow().getDecorView()).contains("用户中心"));
        assertFalse(TwPlatform.getInstance().isAPPinit);
    }
}
