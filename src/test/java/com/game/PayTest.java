/*
 * Drives Google Play billing and role reporting through the bridge: a quick-start login, then sdk
 * "pay" with a cpid prefixed to a fixed order string, BillingClient.testPaid deciding whether the
 * flow buys. Results come from app.shown toasts, BillingClient.owned, the server's recorded
 * reports and analytics lines captured from System.out.
 */
package com.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.net.status.TwUserInfo;
import com.game.core.GameHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Each call prepends its first field: a submit type to ROLE, a cpid to PAY.
     */
    static final String ROLE = "#1#S1#r7#Hero#0#1#0#10#500", PAY = "#0#0#6#0#0#1#S1#r7#Hero#10#0#Hero";
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final PrintStream stdout = System.out;
    App app;

    @Before
    public void start() throws Exception {
        System.setOut(new PrintStream(out, true)); // the analytics stand-ins print what they get
        app = new App().start();
    }

    @After
    public void end() {
        System.setOut(stdout);
    }

    void login() {
        app.sdk("login", "", 0, 0, "");
        app.click("快速开始");
        app.waitFor(2000);
    }

    /**
     * Clears app.shown and returns that same list, so it holds this pay's messages only until the
     * next pay clears it; check it at once.
     */
    List<String> pay(String cpid) {
        app.shown.clear();
        app.sdk("pay", cpid + PAY, 0, 0, "");
        app.waitFor(2000);
        return app.shown;
    }

    List<String> printed(String prefix) {
        return out.toString().lines().filter(l -> l.startsWith(prefix)).collect(Collectors.toList());
    }

    @Test
    public void unpaidIsCancelledAndTheNextPayGoesThrough() {
        login();
        // Billing is unpaid by default, so each pay is cancelled, and a pay two seconds later is
        // still taken, not refused as a repeat.
        assertEquals(List.of("toast 支付取消"), pay("1"));
        assertEquals(List.of("toast 支付取消"), pay("2"));
    }

    @Test
    public void paidIsVerifiedConsumedAndReported() {
        login();
        BillingClient.testPaid = true;
        // cpid 2 maps to com.game.gem300, seen in the purchase event; the verified purchase is
        // consumed, leaving owned empty.
        assertEquals(List.of("toast 支付成功"), pay("2"));
        assertTrue(BillingClient.owned.isEmpty());
        assertTrue(printed("Firebase event purchase").get(0).contains("item_id=com.game.gem300"));
    }

    @Test
    public void payIsRefusedLoggedOutTwiceInASecondAndWhenTheServerRefusesTheOrder() {
        assertEquals(List.of("toast 支付失败", "toast 请先登录"), pay("1"));
        login();
        // This unwaited pay is still in progress, so the identical pay right after is refused as a
        // duplicate order.
        app.sdk("pay", "1" + PAY, 0, 0, "");
        assertEquals(List.of("toast 订单处理中, 请勿重复下单"), pay("1"));
        assertEquals(List.of("toast 支付失败", "toast no product"), pay("9")); // no such cpid in shop.json
    }

    @Test
    public void gameEnterVerifiesAndConsumesAPurchaseLeftOwned() {
        login();
        BillingClient.testPaid = true;
        GameHelper.sdkCallFunc("pay", "1" + PAY, 0, 0, "");
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.runOneTask(); // orders, then asks billing for the product
        main.runOneTask(); // billing flow: bought
        String port = System.getProperty("http.proxyPort");
        // Port 1 sends HTTP to a closed proxy, so verification fails and the purchase stays owned;
        // finally restores the port for later requests.
        System.setProperty("http.proxyPort", "1");
        try {
            main.runOneTask(); // the verification can't reach the server
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        app.settle();
        assertEquals(1, BillingClient.owned.size());
        // Entering the game (type 3) verifies and consumes the leftover purchase.
        app.sdk("submitExtraData", "3" + ROLE, 0, 0, "");
        assertTrue(BillingClient.owned.isEmpty());
    }

    @Test
    public void roleDataIsKeptAndOnlyReportedLoggedInWithARoleName() {
        List<String> reports = App.server.reports;
        int n = reports.size();
        // Before login the role data is stored (roleId r7) but adds no role report to the expected
        // list.
        app.sdk("submitExtraData", "1" + ROLE, 0, 0, "");
        assertEquals("r7", TwPlatform.getInstance().mExtraData.getRoleId());
        login();
        // Single digits get ROLE appended; longer codes are full strings. The level-up one carries
        // level 11, and the last has an empty role name.
        for (String code : new String[]{"1", "2", "3", "4#1#S1#r7#Hero#0#5#0#11#500", "5", "1#1#S1#r7##0#1#0#10#500"}) {
            app.sdk("submitExtraData", code.length() > 1 ? code : code + ROLE, 0, 0, "");
        }
        assertEquals(List.of("role game_select_server Hero", "role game_create_role Hero", "role game_enter Hero", "role game_level_up Hero",
                "role game_tutorial_completion Hero", "role game_logout Hero"),
                reports.subList(n, reports.size()).stream().filter(r -> r.startsWith("role")).collect(Collectors.toList()));
        SharedPreferences sp = app.game.getSharedPreferences("tw_sp", 0);
        assertEquals("r7 Hero 1 S1", sp.getString("roleId", "") + " " + sp.getString("roleName", "") + " " + sp.getInt("serverId", 0) + " " + sp.getString("serverName", ""));
        assertTrue(printed("Firebase").containsAll(List.of("Firebase userId " + TwUserInfo.getInstance().getUid(), "Firebase rolename=Hero", "Firebase rolelevel=11")));
    }

    @Test
    public void afTrackSendsItsThreeEventsAndALoginSendsAfLogin() {
        // Four AFTrack values yield three AppsFlyer events, in call order, ahead of af_login from
        // the login.
        for (String v : new String[]{"2", "3", "4", "7"}) app.sdk("AFTrack", v, 0, 0, "");
        login();
        assertEquals(List.of("AppsFlyer af_mobile_tutorial_completion {}", "AppsFlyer af_3rd_purchase {}", "AppsFlyer af_role {}", "AppsFlyer af_login {}"),
                printed("AppsFlyer"));
    }
}
