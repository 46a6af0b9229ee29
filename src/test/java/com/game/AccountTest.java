/*
 * Robolectric tests that drive the SDK's account flows through the App harness: the login dialog,
 * registration, guest quick start, auto login after restart, logout and account switching, account
 * upgrade and bind checks, and the web pages that need a login. Each test starts the app, then
 * types and clicks by visible text. It asserts on what App recorded as shown (toasts, dialogs,
 * started activities), on calls counted in ShadowGameHelper.calls, and on saved preferences and
 * TwUserInfo.
 */
package com.game;

import static org.junit.Assert.*;

import android.content.Intent;

import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.haiwai.TwCallBack;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.utils.ImageUtils;

import org.cocos2dx.lib.ShadowGameHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

/** Login dialog, auto login, logout, switch account, upgrade and the pages (issue 4). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Prefix of each page opened as an activity, as App records it; a page check appends the page
     * name and, where a login is needed, the uid and token query.
     */
    static final String P = "activity http://api.sdk-server.example/page/";
    final List<String> got = new ArrayList<>();
    App app;

    @Before
    public void start() throws Exception {
        // App.start restores static fields to their first values, so TwUserInfo and the other
        // singletons begin empty in each test.
        app = new App().start();
    }

    void sdk(String fun) {
        // Advances the app clock two seconds first, so a fast-click check such as
        // Util.isFastDoubleClick sees well over 500 ms since the last call.
        app.waitFor(2000);
        app.sdk(fun, "", 0, 0, "");
    }

    void tw(Consumer<TwPlatform> c) {
        app.waitFor(2000);
        // Calls the platform directly rather than through GameHelper, then settles so that posted
        // and background work finish before the asserts.
        c.accept(TwPlatform.getInstance());
        app.settle();
    }

    void quickStart() {
        sdk("login");
        // Needs the login dialog to be showing; click throws if no view shows that text.
        app.click("快速开始");
    }

    void form(String u, String p, String ok) {
        // Fields are picked by their order in the top window: 0 is the account and 1 the password.
        app.type(0, u);
        app.type(1, p);
        app.click(ok);
    }

    boolean dialog() {
        // True while a fragment tagged twLoginDialog is attached to the game activity.
        return app.game.getFragmentManager().findFragmentByTag("twLoginDialog") != null;
    }

    String uid() {
        return TwUserInfo.getInstance().getUid();
    }

    String q() {
        // Built from the current singleton, so it reflects the latest login.
        return "?uid=" + uid() + "&token=" + TwUserInfo.getInstance().getToken();
    }

    long lua(String prefix) {
        // Counts recorded calls that start with the prefix. A bare name counts every call of it,
        // e.g. "sdkBackLogin" counts all logins, while adding the uid and name narrows the count
        // to one outcome.
        return ShadowGameHelper.calls.stream().filter(c -> c.startsWith(prefix)).count();
    }

    boolean floatView() {
        // Detects the floating view by its visible label anywhere in the game's window.
        return App.texts(app.game.getWindow().getDecorView()).contains("用户中心");
    }

    /** Keeps what reaches the game's listener. */
    void listen() {
        TwCallBack cb = TwCallBack.getInstance();
        Object l = cb.getCallBackListener();
        // Wraps the current listener in a proxy that records each method name with its arguments
        // and then forwards the call, so the game still gets every callback. It must be called
        // again after App.restart, which resets static fields and so the listener.
        cb.setEltatorCallback(app.game, (TwCallBack.TwCallBackListener) Proxy.newProxyInstance(l.getClass().getClassLoader(),
                new Class<?>[]{TwCallBack.TwCallBackListener.class}, (p, m, a) -> {
                    got.add(m.getName() + Arrays.toString(a));
                    return m.invoke(l, a);
                }));
    }

    @Test
    public void loginDialogRegistersLogsInRefusesAndLogsOut() {
        // nanoTime gives a name not used earlier in this run against the shared stub server, so
        // registration succeeds.
        String u = "h4r" + System.nanoTime();
        sdk("login");
        app.click("登录");
        // Clicking login with both fields empty shows a toast and logs no one in.
        assertTrue(app.shown.contains("toast 请输入账号和密码"));
        app.click("注册");
        form(u, "p1", "确定");
        String uid = uid();
        // A success hands the game code 1, then the uid and user name joined by #.
        assertEquals(1, lua("sdkBackLogin 1 " + uid + "#" + u + "#"));
        assertFalse(dialog());
        assertTrue(floatView());
        // sdkexit logs out: the game gets a switch-account callback, the user singleton and saved
        // login type are cleared, and the floating view goes away.
        sdk("sdkexit");
        assertEquals(1, lua("sdkBackSwitchAccount 1 a"));
        assertEquals("", uid());
        assertEquals("", ImageUtils.getStringKeyForValue(app.game, "eltator_type"));
        assertFalse(floatView());
        sdk("login");
        // Only the password is typed; the account field still holds the registered name, as the
        // later success with the same uid shows.
        app.type(1, "bad");
        app.click("登录");
        assertTrue(app.shown.contains("toast wrong account or password"));
        assertTrue(dialog());
        // The failed attempt adds no login callback, so the count stays at the one from
        // registration.
        assertEquals(1, lua("sdkBackLogin"));
        app.type(1, "p1");
        app.click("登录");
        assertEquals(2, lua("sdkBackLogin 1 " + uid + "#"));
        // A password login stores type "1", where after logout it read empty.
        assertEquals("1", ImageUtils.getStringKeyForValue(app.game, "eltator_type"));
        sdk("login");
        app.click("注册");
        form(u, "p2", "确定");
        // The server refuses to register a name that already exists and the dialog shows its
        // message.
        assertTrue(app.shown.contains("toast account exists"));
    }

    @Test
    public void quickStartThenAutoLoginOnRestart() throws Exception {
        sdk("login");
        app.click("忘记密码");
        // The forgot-password link opens a web page and leaves the dialog up, so the next click
        // still finds quick start.
        assertTrue(app.shown.contains(P + "forget_pwd"));
        app.click("快速开始");
        String uid = uid();
        // A first quick start creates a guest whose user name is "guest" followed by its uid.
        assertEquals(1, lua("sdkBackLogin 1 " + uid + "#guest" + uid + "#"));
        quickStart(); // the saved account, not a new guest
        assertEquals(2, lua("sdkBackLogin 1 " + uid + "#"));
        app.restart();
        sdk("login");
        assertFalse(dialog());
        // After a restart, login uses the saved account without showing a dialog.
        assertEquals(1, lua("sdkBackLogin 1 " + uid + "#"));
        sdk("login");
        assertTrue(dialog());
        // Corrupting the saved password makes the next auto login fail at the server.
        ImageUtils.setSharePreferences(app.game, "eltator_password", "bad");
        app.restart();
        sdk("login"); // a failed auto login shows the dialog
        assertTrue(app.shown.contains("toast wrong account or password"));
        assertTrue(dialog());
    }

    @Test
    public void customerServiceAndUserCenterNeedALogin() {
        sdk("switchAccount");
        tw(t -> t.showUserCenter(app.game));
        // With no login, both calls show the login-required toast, hence a count of two.
        assertEquals(2, app.shown.stream().filter("toast 请先登录"::equals).count());
        quickStart();
        sdk("switchAccount");
        // Once logged in, the same call opens the kf page with the uid and token.
        assertTrue(app.shown.contains(P + "kf" + q()));
        app.waitFor(2000);
        // The floating view's label opens the user-center page.
        app.click("用户中心");
        assertTrue(app.shown.contains(P + "user_center" + q()));
    }

    @Test
    public void switchAccountLogsOut() {
        quickStart();
        // Switching account through the platform logs out the same way sdkexit does.
        tw(t -> t.switchAccount(app.game));
        assertEquals(1, lua("sdkBackSwitchAccount 1 a"));
    }

    @Test
    public void upgradeAGuestThenCheckTheBindings() throws Exception {
        quickStart();
        listen();
        String uid = uid(), u = "h4u" + System.nanoTime();
        // The account page for a guest offers the upgrade form, and submitting it reports
        // onAccountUpgrade.
        tw(t -> t.showPlatAccount(app.game));
        form(u, "p", "确定");
        // TwUserInfo has no toString of its own, so this string matches only if the callback
        // received that same instance.
        assertTrue(got.contains("onAccountUpgrade[" + TwUserInfo.getInstance() + "]"));
        app.restart();
        sdk("login"); // the upgraded account, same uid
        assertEquals(1, lua("sdkBackLogin 1 " + uid + "#" + u + "#"));
        sdk("sdkexit");
        sdk("login");
        app.click("Google 登录");
        // The third-party login button starts an activity for a result, and App.result answers it
        // with an id and token as that app would, logging in as the upgraded name.
        app.result(-1, new Intent().putExtra("id", u).putExtra("token", "t"));
        listen();
        tw(TwPlatform::checkBindInfo);
        // The bind check reports a JSON of linked accounts: here the id just used, with the second
        // key empty.
        assertTrue(got.contains("onBindResult[{\"google\":\"" + u + "\",\"facebook\":\"\"}]"));
    }

    @Test
    public void theRestOfTheAccountSurface() {
        sdk("login");
        // Ticks auto login before quick start, so twIsAutoLogin then reports true.
        app.click("自动登录");
        app.click("快速开始");
        TwPlatform t = TwPlatform.getInstance();
        assertTrue(t.twIsAutoLogin(app.game));
        t.showGiftCenter();
        t.showFacebookSocial();
        t.fhwf_openGpShop(app.game);
        t.sdkEventTrack(app.game, "h4_event");
        app.settle();
        // The gift page carries the login query, the social page does not, and the store call
        // opens the game's listing.
        assertTrue(app.shown.containsAll(List.of(P + "gift" + q(), P + "fb",
                "activity https://play.google.com/store/apps/details?id=com.game.sdk")));
        // The tracked event reaches the stub server as a report.
        assertTrue(App.server.reports.contains("event h4_event"));
        int[] want = {1, 0, 4}; // portrait, landscape, sensor
        for (int i = 0; i < 3; i++) {
            t.twSetScreenOrientation(i);
            assertEquals(want[i], app.game.getRequestedOrientation());
        }
        t.onWindowFocusChanged(app.game, true); // short edges: into the notch
        assertEquals(1, app.game.getWindow().getAttributes().layoutInDisplayCutoutMode);
        t.onWindowFocusChanged(app.game, false);
        // Losing focus sets mode 2, which keeps the window out of the cutout.
        assertEquals(2, app.game.getWindow().getAttributes().layoutInDisplayCutoutMode);
        // A one-element array lets the lambda store the result code, since captured locals must be
        // effectively final.
        int[] code = {0};
        t.twLogout(app.game, (c, m) -> code[0] = c);
        app.settle();
        // Logout reports code 200 to its callback once settle has run the request.
        assertEquals(200, code[0]);
    }
}
