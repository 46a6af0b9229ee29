// Stand-in for HMS JOS (no update found); not the real library.
package com.huawei.hms.jos;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * Update checks answer at once with an empty Intent; no store is queried.
 */
public class JosApps {
    public static Client getJosAppsClient(Activity a) { return new Client(); }
    public static Client getAppUpdateClient(Activity a) { return new Client(); }

    public static class Client {
        public void init() { }
        public void checkAppUpdate(Context c, CheckUpdateCallBack cb) { cb.onUpdateInfo(new Intent()); }
        public void showUpdateDialog(Context c, ApkUpgradeInfo info, boolean force) { }
    }
}
