package com.game;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start (not a test: the default test run skips it). Starts the app and makes the bridge calls
 * in the file named by -Dcalls, one a line, as the Lua side would, printing what each returns and
 * everything the app shows or hands on. Lines:
 *   sdkCallFunc|callFunc funcName arg1 arg2 arg3 arg4   ("-" for an empty string)
 *   type N text      types into the N-th text field of the window on top
 *   click text       clicks the view showing that text
 *   result code [data=uri] [key=value|key=bitmap ...]   answers what was last started for a result
 *   back | wait ms | restart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        App app = new App().start();
        String file = System.getProperty("calls");
        if (file == null) return;
        for (String line : Files.readAllLines(Paths.get(file))) {
            String[] w = line.trim().split(" +");
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line.trim());
            switch (w[0]) {
                case "sdkCallFunc":
                case "callFunc":
                    String[] a = {"-", "0", "0", "-"};
                    System.arraycopy(w, 2, a, 0, Math.min(4, w.length - 2));
                    for (int i = 0; i < 4; i++) if (a[i].equals("-")) a[i] = "";
                    int arg2 = a[1].isEmpty() ? 0 : Integer.parseInt(a[1]);
                    float arg3 = a[2].isEmpty() ? 0 : Float.parseFloat(a[2]);
                    Object r = w[0].equals("callFunc") ? app.call(w[1], a[0], arg2, arg3, a[3]) : app.sdk(w[1], a[0], arg2, arg3, a[3]);
                    System.out.println("= " + r);
                    break;
                case "type":
                    app.type(Integer.parseInt(w[1]), line.trim().split(" +", 3)[2]);
                    break;
                case "click":
                    app.click(line.trim().split(" +", 2)[1]);
                    break;
                case "result":
                    Intent data = new Intent();
                    for (int i = 2; i < w.length; i++) {
                        String[] kv = w[i].split("=", 2);
                        if (kv[1].equals("bitmap")) data.putExtra(kv[0], Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
                        else if (kv[0].equals("data")) data.setData(Uri.parse(kv[1]));
                        else data.putExtra(kv[0], kv[1]);
                    }
                    app.result(Integer.parseInt(w[1]), data);
                    break;
                case "back":
                    app.game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    app.settle();
                    break;
                case "wait":
                    app.waitFor(Long.parseLong(w[1]));
                    break;
                case "restart":
                    app.restart();
                    break;
                default:
                    System.out.println("unknown line");
            }
            app.waitFor(2000);
        }
    }
}
