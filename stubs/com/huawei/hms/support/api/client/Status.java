// Stand-in for HMS Status (a code, maybe a screen); not the real library.
package com.huawei.hms.support.api.client;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class Status {
    final int code;
    final Intent resolution;
    public Status(int c, Intent r) { code = c; resolution = r; }
    public int getStatusCode() { return code; }
    public boolean hasResolution() { return resolution != null; }
    public void startResolutionForResult(Activity a, int requestCode) throws IntentSender.SendIntentException {
        a.startActivityForResult(resolution, requestCode);
    }
}
