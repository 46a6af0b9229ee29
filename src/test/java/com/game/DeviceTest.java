/*
 * Checks the device-facing bridge calls: each test starts the app, calls app.sdk or app.call as
 * Lua would, answers started activities with app.result, and checks return values, strings handed
 * to Lua, app.shown and written files. Device figures come from Robolectric shadows set just
 * before each query.
 */
package com.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.utils.ImageUtils;
import com.game.core.WebcamActivity;

import org.cocos2dx.lib.ShadowGameHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    App app;
    String dir;
    /**
     * last() reads the newest entry of this list, so it throws when nothing has reached Lua yet.
     */
    List<String> lua = ShadowGameHelper.calls;

    @Before
    public void start() throws Exception {
        app = new App().start();
        dir = app.game.getCacheDir() + "/w/";
    }

    int s(String f) {
        return app.sdk(f, "", 0, 0, "");
    }

    String last() {
        return lua.get(lua.size() - 1);
    }

    /**
     * A 300×300 bitmap under "data" is what a crop answer carries; without it the webcam reports
     * failure.
     */
    static Intent pic() {
        return new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void deviceState() {
        // With ShadowStatFs's 4096-byte blocks: 100 × 4096 = 409600 total, and 50 available × 4096
        // = 204800, so freeSpace counts available blocks, not the 60 free ones.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 60, 50);
        assertEquals(409600, s("totalSpace"));
        assertEquals(204800, s("freeSpace"));
        app.game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
        shadowOf(app.game.getSystemService(TelephonyManager.class)).setSignalStrength(SignalStrengthBuilder.newBuilder()
                .setCellSignalStrengths(List.of(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-73).build())).build());
        app.settle();
        assertEquals(42, s("batteryLevel"));
        assertEquals(20, s("signalStrength"));
        app.game.getWifiManager().setWifiEnabled(false);
        // 1 is WifiManager.WIFI_STATE_DISABLED.
        assertEquals(1, s("wifiState"));
    }

    @Test
    public void audio() {
        assertEquals(0, s("audioStart"));
        assertEquals(1, app.sdk("audioInit", dir + "a.m4a", 16000, 0, ""));
        assertEquals(1, s("audioStart"));
        assertEquals(1, s("audioIsRecording"));
        s("audioStop");
        assertEquals(0, s("audioIsRecording"));
        app.sdk("audioSetVolume", "", 5, 0, "");
        assertEquals(5, s("audioGetVolume"));
    }

    @Test
    public void webcamSavesTheCroppedPicture() {
        // Each webcam call takes two results, capture or pick, then crop. Mode 1 saves the
        // 300-wide crop as is; mode 4 with a picked content Uri saves it 128 wide.
        app.sdk("webcam", dir, 1, 0, "a.png");
        app.result(-1, new Intent());
        app.result(-1, pic());
        assertEquals("callBackWebcam 0 " + dir + "a.png", last());
        assertEquals(300, BitmapFactory.decodeFile(dir + "a.png").getWidth());
        app.sdk("webcam", dir, 4, 0, "b.jpg");
        app.result(-1, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        app.result(-1, pic());
        assertEquals("callBackWebcam 0 " + dir + "b.jpg", last());
        assertEquals(128, BitmapFactory.decodeFile(dir + "b.jpg").getWidth());
    }

    @Test
    public void webcamFailures() throws Exception {
        // Codes sent to Lua: 1 for the unknown service "Scan", 2 for a missing capture Intent, 3
        // for a crop answer without a bitmap, 4 when the target directory is a plain file.
        WebcamActivity.startService(app.game, "Scan", dir, "x.png", "png");
        app.settle();
        assertTrue(last().startsWith("callBackWebcam 1 "));
        app.sdk("webcam", dir, 2, 0, "x.png");
        app.result(-1, null);
        assertTrue(last().startsWith("callBackWebcam 2 "));
        app.sdk("webcam", dir, 1, 0, "x.png");
        app.result(-1, new Intent());
        app.result(-1, new Intent());
        assertTrue(last().startsWith("callBackWebcam 3 "));
        File file = new File(app.game.getCacheDir(), "f");
        file.createNewFile();
        app.sdk("webcam", file + "/", 3, 0, "x.jpg");
        app.result(-1, new Intent());
        app.result(-1, pic());
        assertTrue(last().startsWith("callBackWebcam 4 "));
        int n = lua.size();
        // A cancelled result (code 0) sends nothing to Lua.
        app.sdk("webcam", dir, 1, 0, "x.png");
        app.result(0, null);
        assertEquals(n, lua.size());
    }

    @Test
    public void openUrl() {
        app.sdk("openUrl", "http://example.com/a", 0, 0, "");
        assertTrue(app.shown.contains("activity http://example.com/a"));
        // From here an Intent that no activity resolves makes startActivity throw; the bad URL
        // must then show nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        int n = app.shown.size();
        app.sdk("openUrl", "nothing:here", 0, 0, "");
        assertEquals(n, app.shown.size());
    }

    @Test
    public void queriesAndBackKey() {
        String[] q = {"hasNotchInScreen", "no", "getDeviceName", "robolectric_robolectric(robolectric)", "ip", "0.0.0.0",
                "app_name", "Game", "package_name", "com.game.sdk", "package_version", "1.0", "system_version", "android_15",
                "channel", "10000"};
        for (int i = 0; i < q.length; i += 2) assertEquals(q[i], q[i + 1], app.call(q[i], "", 0, 0, ""));
        app.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key asks Lua to show its exit dialog with the text 退出游戏.
        assertEquals("sdkBackGamePopExitDialog 0 退出游戏", last());
    }

    @Test
    public void sdkPhotoResultsAreCroppedAndSaved() {
        // CTRL_TYPE picks how the next results are handled, so it is set before each flow.
        TwPlatform.CTRL_TYPE = TwPlatform.CODE_CAMERA_REQUEST;
        app.game.startActivityForResult(new Intent("camera"), TwPlatform.CODE_CAMERA_REQUEST);
        app.result(-1, new Intent());
        // The crop answer is saved as photo.png, and the value app.result returns has temp.jpg's
        // file Uri as its data.
        assertEquals(Uri.fromFile(new File(ImageUtils.getImageFilePath() + "temp.jpg")), app.result(-1, pic()).getData());
        assertTrue(new File(ImageUtils.getImageFilePath() + "photo.png").exists());
        TwPlatform.CTRL_TYPE = TwPlatform.CODE_GALLERY_REQUEST;
        app.game.startActivityForResult(new Intent("gallery"), TwPlatform.CODE_GALLERY_REQUEST);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        app.result(-1, new Intent().setData(picked));
        // A gallery pick is passed straight on: the next activity started for a result gets the
        // picked Uri.
        assertEquals(picked, shadowOf(app.game).peekNextStartedActivityForResult().intent.getData());
    }
}
