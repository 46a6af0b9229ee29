package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltator.mobile.TwPlatform;
import com.game.core.GameHelper;
import com.game.core.WebcamActivity;
import com.game.sdk.GameSdkActivity;
import com.game.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Starts the app as Android does (GameApplication, then the launcher activity) with the server stand-in
 * on 127.0.0.1 behind the JVM's http proxy, plays the engine's and the user's part, and collects what
 * the app shows or hands on.
 */
public class App {
    public static StubServer server;
    private static final Map<Field, Object> statics = new HashMap<>();
    public ActivityController<GameSdkActivity> controller;
    public GameSdkActivity game;
    public Activity top;
    public final List<String> shown = new ArrayList<>();
    private int toasts, dialogs;
    private ShadowActivity.PermissionsRequest answered;

    /** The storage permissions granted, as at an earlier start (a test may deny them before start). */
    public App() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the app; statics are as a new process has them, preferences stay. */
    public App start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (server == null) {
            Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            server = new StubServer(meta.getInt("TPLAY_APP_ID") + "", meta.getString("TPLAY_APP_KEY"));
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", server.port() + "");
            snapshot(new File("target/classes"), "");
        }
        for (Map.Entry<Field, Object> e : statics.entrySet()) {
            if (e.getValue() instanceof Collection) ((Collection<?>) e.getValue()).clear();
            else e.getKey().set(null, e.getValue());
        }
        TwPlatform.QH_SUBJECT = System.getProperty("subject", TwPlatform.QH_SUBJECT); // -Dsubject=QH_HUAWEI: a Huawei build sets it before init
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // a device's clock runs from boot: fast-click guards pass the first call
        app.onCreate();
        controller = Robolectric.buildActivity(GameSdkActivity.class).setup();
        game = controller.get();
        top = game;
        settle();
        return this;
    }

    /** Keeps the first values of every static field of the app's and the stand-ins' classes. */
    private static void snapshot(File dir, String pkg) throws Exception {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) snapshot(f, pkg + f.getName() + ".");
            else if (f.getName().endsWith(".class") && !pkg.startsWith("com.game.server")) {
                Class<?> c = Class.forName(pkg + f.getName().replace(".class", ""), true, App.class.getClassLoader());
                for (Field field : c.getDeclaredFields()) {
                    int m = field.getModifiers();
                    if (!Modifier.isStatic(m) || field.isSynthetic() || (Modifier.isFinal(m) && !Collection.class.isAssignableFrom(field.getType()))) continue;
                    field.setAccessible(true);
                    statics.put(field, field.get(null));
                }
            }
        }
    }

    public void restart() throws Exception {
        controller.pause().stop().destroy();
        settle();
        start();
    }

    public int sdk(String fun, String arg1, int arg2, float arg3, String arg4) {
        int r = GameHelper.sdkCallFunc(fun, arg1, arg2, arg3, arg4);
        settle();
        return r;
    }

    public String call(String fun, String arg1, int arg2, float arg3, String arg4) {
        String r = GameHelper.callFunc(fun, arg1, arg2, arg3, arg4);
        settle();
        return r;
    }

    /** Answers what the top activity last started for a result, as the other app's screen would. */
    public Intent result(int resultCode, Intent data) {
        ShadowActivity.IntentForResult asked = shadowOf(top).getNextStartedActivityForResult();
        shadowOf(top).receiveResult(asked.intent, resultCode, data);
        settle();
        return asked.intent;
    }

    /** Runs the main looper and the app's background work (its own threads, AsyncTasks) until all are quiet; answers permission requests with Allow. */
    public void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        do {
            main.idle();
            ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
            if (asked != null && asked != answered) {
                answered = asked;
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                game.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            try {
                for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getClass().getName().startsWith("com.eltator")) t.join(); // the SDK's own threads (OAID, GAID)
                while (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) Thread.sleep(5); // AsyncTasks (Huawei's order check)
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (!main.isIdle());
        news();
    }

    /** Lets time pass on the app's clock. */
    public void waitFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    private void news() {
        List<android.widget.Toast> ts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < ts.size(); toasts++) note("toast " + org.robolectric.util.ReflectionHelpers.getField(shadowOf(ts.get(toasts)), "text"));
        List<Dialog> ds = ShadowDialog.getShownDialogs();
        for (; dialogs < ds.size(); dialogs++) note("dialog " + ds.get(dialogs).getClass().getSimpleName() + " " + texts(ds.get(dialogs).getWindow().getDecorView()));
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(started.getAction())) continue;
            note("activity " + started.toUri(0));
            if (started.getComponent() != null && started.getComponent().getClassName().equals(WebcamActivity.class.getName())) {
                top = Robolectric.buildActivity(WebcamActivity.class, started).setup().get();
            }
        }
    }

    private void note(String line) {
        shown.add(line);
        System.out.println(line);
    }

    /** The texts of the views in a window, so a reader knows what to type and click. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The window a user sees on top: the latest showing dialog, else the top activity. */
    public View window() {
        List<Dialog> ds = ShadowDialog.getShownDialogs();
        for (int i = ds.size() - 1; i >= 0; i--) if (ds.get(i).isShowing()) return ds.get(i).getWindow().getDecorView();
        return top.getWindow().getDecorView();
    }

    /** Types into the n-th text field of the top window. */
    public void type(int n, String text) {
        List<EditText> fields = new ArrayList<>();
        collect(window(), EditText.class, fields);
        fields.get(n).setText(text);
    }

    /** Clicks the view that shows this text. */
    public void click(String text) {
        List<TextView> views = new ArrayList<>();
        collect(window(), TextView.class, views);
        for (TextView v : views) {
            if (text.equals(v.getText().toString())) {
                v.performClick();
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("nothing shows " + text);
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
    }
}
