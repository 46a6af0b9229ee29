/*
 * Runs the Huawei channel: the subject property set before App starts picks the Huawei path, and
 * @After clears it so later tests start on the default channel. Tests cover the OAID kept at init,
 * Huawei sign-in, IAP pay after a Facebook login, and delivery of purchases left owned.
 */
package com.game;

import static org.junit.Assert.*;

import android.content.Intent;

import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.huawei.HuaweiApiControl;
import com.eltator.mobile.huawei.HuaweiPlayControl;
import com.eltator.mobile.huawei.OaidCallback;
import com.eltator.mobile.utils.UtilCom;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The Huawei channel: a Huawei build sets TwPlatform.QH_SUBJECT to QH_HUAWEI before init (App reads -Dsubject). */
@RunWith(RobolectricTestRunner.class)
public class HuaweiTest {
    /**
     * Pay argument passed unchanged to sdk "pay"; its product resolves to com.game.gem60 in the
     * IAP Intent.
     */
    static final String PAY = "1#0#0#6#0#0#1#S1#r100#Hero#10#0#Hero";
    App app;

    @Before
    public void start() throws Exception {
        System.setProperty("subject", TwPlatform.QH_HUAWEI);
        app = new App().start();
    }

    @After
    public void end() {
        System.clearProperty("subject");
    }

    void login() {
        app.waitFor(2000);
        app.sdk("login", "", 0, 0, "");
        app.click("快速开始");
        app.waitFor(2000);
    }

    /**
     * Reads a private field of HuaweiPlayControl.instance by reflection; null means that part of
     * the sign-in state is unset.
     */
    static Object field(String name) throws Exception {
        Field f = HuaweiPlayControl.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(HuaweiPlayControl.instance);
    }

    @Test
    public void initReadsTheOaidThenInitsAndKeepsTheOaid() {
        assertTrue(TwPlatform.getInstance().isAPPinit);
        String oaid = UtilCom.oaid;
        assertFalse(oaid.isEmpty());
        // asking HMS again would give a new id now
        app.game.getSharedPreferences("hms_oaid", 0).edit().clear().commit();
        String[] got = {null};
        HuaweiApiControl.getInstance().invokeOaidMethod(app.game, new OaidCallback() {
            public void onSuccuss(String id, boolean limit) {
                got[0] = id;
            }

            public void onFail(String error) {
            }
        });
        // The id handed back must be the one read at init, not a fresh one.
        assertEquals(oaid, got[0]);
    }

    @Test
    public void payAfterAFacebookLoginGoesThroughHuaweiIapAndTheServer() {
        app.waitFor(2000);
        app.sdk("login", "", 0, 0, "");
        app.click("Facebook 登录"); // leaves CTRL_TYPE at CTRL_FACEBOOK
        // The Facebook screen's answer logs in; the wait lets that login finish before paying.
        app.result(-1, new Intent().putExtra("id", "fb-31").putExtra("token", "ft-31"));
        app.waitFor(2000);
        app.sdk("pay", PAY, 0, 0, "");
        assertTrue(app.shown.contains("activity #Intent;action=com.huawei.hms.iap.PAY;S.productId=com.game.gem60;end"));
        // Code 0 from the IAP screen is a cancel and toasts 支付取消.
        app.result(0, new Intent());
        assertTrue(app.shown.contains("toast 支付取消"));
        app.waitFor(2000);
        // With testPaid set, the second pay's -1 answer counts as bought and toasts 支付成功.
        Iap.testPaid = true;
        app.sdk("pay", PAY, 0, 0, "");
        app.result(-1, new Intent());
        assertTrue(app.shown.contains("toast 支付成功"));
    }

    @Test
    public void signInStartsTheGameSession() throws Exception {
        HuaweiPlayControl.getInstance().signInNewWay(app.game);
        // A cancelled sign-in leaves player, session and handler all null.
        app.result(0, new Intent());
        for (String f : new String[]{"playerId", "sessionId", "handler"}) assertNull(field(f));
        HuaweiPlayControl.getInstance().signInCode(app.game);
        // A sign-in result extra with statusCode 0 and an openId starts the session: sessionId and
        // handler get set.
        app.result(-1, new Intent().putExtra("HUAWEIID_SIGNIN_RESULT", "{\"status\":{\"statusCode\":0},\"huaweiId\":{\"openId\":\"hw-1\"}}"));
        assertNotNull(field("sessionId"));
        assertNotNull(field("handler"));
    }

    @Test
    public void gameEnterDeliversAndConsumesOwnedPurchases() {
        // One purchase with token tk-1 is left owned before login.
        IapClient.owned.add("{\"productId\":\"com.game.gem60\",\"purchaseToken\":\"tk-1\",\"purchaseState\":0}");
        login();
        app.sdk("submitExtraData", "3#1#S1#r100#Hero#0#1#0#10#500", 0, 0, "");
        // Entering the game consumes it and marks token tk-1 delivered in the
        // eltator_huawei_delivered preferences.
        assertTrue(IapClient.owned.isEmpty());
        assertTrue(app.game.getSharedPreferences("eltator_huawei_delivered", 0).getBoolean("tk-1", false));
    }
}
