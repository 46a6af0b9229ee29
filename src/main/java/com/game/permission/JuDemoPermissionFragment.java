/*
 * Fragment with no view that asks the system for the permission names stored in its arguments
 * under Permission_Names as soon as it is created. It reports each answer through the callback
 * given to its constructor. It then calls PermissinContinue and removes itself from the activity.
 */
package com.game.permission;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class JuDemoPermissionFragment extends Fragment {

    public static final String Permission_Names = "PermissionNames";

    // the request code for the dialog.
    private static final int PERMISSIONS_REQUEST_CODE = 1;

    /**
     * Used when the system recreates the fragment. mResult stays null, and onCreate takes that as
     * the signal to remove itself.
     */
    public JuDemoPermissionFragment() {
        super();
        mResult = null;
    }

    @SuppressLint("ValidFragment")
    public JuDemoPermissionFragment(JuDemoPermissionRequestResult result) {
        super();
        this.mResult = result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system (no result to answer): the recreated activity asks again.
        if (mResult == null) {
            getFragmentManager().beginTransaction().remove(this).commit();
            return;
        }
        requestPermissions(getArguments().getStringArray(Permission_Names), PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE: {
                // The loop stops at the shorter array. When a request is interrupted both arrays
                // come back empty, so only PermissinContinue is called.
                for (int i = 0; i < permissions.length && i < grantResults.length; ++i) {
                    // 逐个回调每个权限的授权结果
                	if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                		mResult.PermissionGranted(permissions[i]);
					}
					else {
						mResult.PermissionDenied(permissions[i]);
					}
                }
                
                mResult.PermissinContinue();
                
                // 权限已经全部申请完成
                FragmentManager fragmentManager = getFragmentManager();
        		FragmentTransaction transaction = fragmentManager.beginTransaction();
        		// Removal after answering means the fragment does not stay attached, so a later
        		// request adds a fresh one.
        		transaction.remove(JuDemoPermissionFragment.this);
        		transaction.commit();

                break;
            }
        }
    }

    /**
     * Final and set only in the constructors, so a recreated instance can never regain a callback.
     */
    private final JuDemoPermissionRequestResult mResult;

}
