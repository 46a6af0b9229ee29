/*
 * Exercises Google and Facebook login from the login dialog, Google auto-login from saved data,
 * binding a provider to the current account, and link sharing. Each provider screen is answered
 * with app.result: code 0 cancels, -1 with id and token extras signs in. logins() rebuilds what
 * Lua received, and login() opens the dialog, starting the app only on first use so later calls
 * reuse it.
 */
package com.game;

import static org.junit.Assert.*;

import android.content.Intent;

import com.eltator.mobile.TwPlatform;

import org.cocos2dx.lib.ShadowGameHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Google and Facebook sign-in (the provider's screen answers with extras id and token), binding and share. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    static final String G = "Google 登录", FB = "Facebook 登录";
    App app;

    static Intent account(String id) {
        return new Intent().putExtra("id", id).putExtra("token", "t");
    }

    /** "uid#name" of each login handed to Lua since the last start. */
    static List<String> logins() {
        List<String> l = new ArrayList<>();
        for (String c : ShadowGameHelper.calls) {
            // Splitting on spaces and '#': a call "sdkBackLogin c 42#fb42#…" gives p[2] = "42" and
            // p[3] = "fb42", kept as "42#fb42".
            String[] p = c.split("[ #]");
            if (p[0].equals("sdkBackLogin")) l.add(p[2] + "#" + p[3]);
        }
        return l;
    }

    void login() throws Exception {
        if (app == null) app = new App().start();
        app.waitFor(2000);
        app.sdk("login", "", 0, 0, "");
    }

    @Test
    public void googleInTheLoginDialog() throws Exception {
        login();
        app.click(G);
        app.result(0, new Intent());
        assertTrue(app.shown.contains("toast Google login failed"));
        assertTrue(logins().isEmpty());
        login();
        app.click(G);
        app.result(-1, account("h5-g1"));
        // A Google login names the user "google" followed by its uid.
        assertTrue(logins().get(0).matches("(\\d+)#google\\1"));
    }

    @Test
    public void googleAutoLoginWithTheSavedAccount() throws Exception {
        app = new App().start();
        TwPlatform.getInstance().googlelogin(true); // nothing saved yet: the sign-in screen
        app.result(-1, account("h5-g2"));
        String me = logins().get(0);
        app.restart();
        int shown = app.shown.size();
        // With the account saved, a second auto-login signs in silently: the same uid and name,
        // and no activity started.
        TwPlatform.getInstance().googlelogin(true);
        app.settle();
        assertEquals(List.of(me), logins());
        assertFalse(app.shown.subList(shown, app.shown.size()).toString().contains("activity"));
        app.restart();
        login(); // saved type "4": Google sign-in
        app.result(-1, account("h5-g2"));
        // The Google screen's answer finds the saved account, so the uid does not change.
        assertEquals(List.of(me), logins());
    }

    @Test
    public void facebookInTheLoginDialog() throws Exception {
        login();
        app.click(FB);
        app.result(0, new Intent());
        assertTrue(app.shown.contains("toast Facebook login cancelled"));
        assertTrue(logins().isEmpty());
        login();
        app.click(FB);
        app.result(-1, account("h5-f1"));
        String me = logins().get(0);
        // Facebook names the user "fb" followed by the uid.
        assertTrue(me.matches("(\\d+)#fb\\1"));
        app.restart();
        login(); // saved type "3": createAccount "1" finds the account
        app.result(-1, account("h5-f1"));
        assertEquals(List.of(me), logins());
    }

    @Test
    public void facebookBindsToTheCurrentUid() throws Exception {
        login();
        app.click("快速开始");
        String guest = logins().get(0);
        TwPlatform.getInstance().bindFaceBook(app.game); // createAccount "0"
        app.result(-1, account("h5-f2"));
        // Binding keeps the guest uid, so the login sent after binding repeats the guest's
        // uid#name.
        assertEquals(List.of(guest, guest), logins());
    }

    @Test
    public void boundAccountsOnlyGetAToast() throws Exception {
        login();
        app.click(G);
        app.result(-1, account("h5-g3"));
        int shown = app.shown.size();
        TwPlatform.getInstance().bindFaceBook(app.game);
        TwPlatform.getInstance().bindGoogle(app.game);
        app.settle();
        // On a Google-bound account each bind only toasts that Google is already bound; after a
        // Facebook login, binding Google toasts the Facebook binding.
        assertEquals(List.of("toast 该账号已绑定google", "toast 该账号已绑定google"), app.shown.subList(shown, app.shown.size()));
        login();
        app.click(FB);
        app.result(-1, account("h5-f3"));
        shown = app.shown.size();
        TwPlatform.getInstance().bindGoogle(app.game);
        app.settle();
        assertEquals(List.of("toast 该账号已绑定facebook"), app.shown.subList(shown, app.shown.size()));
        // Binds never log in again: only the two dialog logins reach Lua.
        assertEquals(2, logins().size());
    }

    @Test
    public void shareLink() throws Exception {
        app = new App().start();
        int shown = app.shown.size();
        TwPlatform.getInstance().twFBsharelink(app.game, "http://x.example/s", "Come play", "-");
        app.settle();
        // The share opens an activity first.
        assertTrue(app.shown.get(shown).startsWith("activity "));
    }
}
