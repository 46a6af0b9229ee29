package com.eltator.mobile.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 必须权限的检查与申请
 */
public class PermissionApply {
    private static PermissionApply instance;
    private static final String[] MUST = {Manifest.permission.READ_PHONE_STATE};
    private static final int REQUEST_CODE = 1101;
    private PermissionCallBack.PermissionCallBackListener listener;

    public static PermissionApply getInstance() {
        if (instance == null) {
            instance = new PermissionApply();
        }
        return instance;
    }

    public void initPermission() {
        listener = null;
    }

    private List<String> missing(Context c) {
        List<String> list = new ArrayList<>();
        for (String p : MUST) {
            if (c.checkPermission(p, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) list.add(p);
        }
        return list;
    }

    public void checkStartMustPermission(Activity activity, PermissionCallBack.PermissionCallBackListener l) {
        if (checkSDkMustP(activity)) {
            l.onPCBResult(true);
        } else {
            listener = l;
            checkAll(activity);
        }
    }

    public boolean checkSDkMustP(Context c) {
        return missing(c).isEmpty();
    }

    public void checkAll(Context c) {
        List<String> list = missing(c);
        if (!list.isEmpty()) ((Activity) c).requestPermissions(list.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || listener == null) return;
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) granted &= r == PackageManager.PERMISSION_GRANTED;
        PermissionCallBack.PermissionCallBackListener l = listener;
        listener = null;
        l.onPCBResult(granted);
    }
}
