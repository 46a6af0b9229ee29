/*
 * Checks whether every permission in MUST is granted and, if not, asks the activity for the
 * missing ones and reports the outcome once to a stored listener. checkStartMustPermission answers
 * at once when nothing is missing; otherwise it saves the listener and requests. The host must
 * forward its onRequestPermissionsResult here for the answer to arrive. The listener is cleared
 * before it is called, so each request gets one answer.
 */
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
    /**
     * Only READ_PHONE_STATE is required; adding entries here widens both the check and the
     * request.
     */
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

    private List<String> missing(Context context) {
        List<String> list = new ArrayList<>();
        for (String permission : MUST) {
            // Checks against this process's own pid and uid, which gives the same answer as
            // checkSelfPermission.
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) list.add(permission);
        }
        return list;
    }

    public void checkStartMustPermission(Activity activity, PermissionCallBack.PermissionCallBackListener callBackListener) {
        if (checkSDkMustP(activity)) {
            callBackListener.onPCBResult(true);
        } else {
            listener = callBackListener;
            checkAll(activity);
        }
    }

    public boolean checkSDkMustP(Context context) {
        return missing(context).isEmpty();
    }

    public void checkAll(Context context) {
        List<String> list = missing(context);
        // The context must be an Activity or the cast throws; when nothing is missing, nothing is
        // requested and no result comes back.
        if (!list.isEmpty()) ((Activity) context).requestPermissions(list.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || listener == null) return;
        // An empty result array, which Android delivers when the request is interrupted, counts as
        // denied; otherwise every entry must be granted to give true.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        // The field is cleared before the call, so a listener that starts a new check can store
        // its own listener without having it wiped afterwards.
        PermissionCallBack.PermissionCallBackListener callBackListener = listener;
        listener = null;
        callBackListener.onPCBResult(granted);
    }
}
