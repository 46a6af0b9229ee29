/*
 * Wraps the one-method listener that receives whether the required permissions were granted.
 */
package com.eltator.mobile.permission;

public class PermissionCallBack {
    public interface PermissionCallBackListener {
        void onPCBResult(boolean granted);
    }
}
