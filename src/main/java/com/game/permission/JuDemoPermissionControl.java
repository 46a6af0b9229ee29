/*
 * Requests runtime permissions. RequestPermissionAsync narrows the requested names to those not
 * yet granted and passes them to RequestPermission. RequestPermission adds a view-less
 * JuDemoPermissionFragment to the activity to ask the system. Answers come back through
 * JuDemoPermissionRequestResult. PermissinContinue is called directly when nothing needs asking,
 * or by the fragment after the system answers.
 */
package com.game.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

public abstract class JuDemoPermissionControl {

	/**
	 * 动态申请权限<br/>
	 * 注意:只有api不低于23才进行权限申请
	 * 
	 * @param activity 必须是当前正在显示的activity
	 * @param permissions 需要申请的权限名称集合
	 * @param result 权限申请结果回调
	 */
	public static void RequestPermission(Activity activity,String[] permissions,JuDemoPermissionRequestResult result) {
		// Below API 23 permissions are granted at install, so the callback continues at once with
		// no per-permission calls.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			result.PermissinContinue();
			return;
		}
		
		Bundle arguments = new Bundle();
		arguments.putStringArray(JuDemoPermissionFragment.Permission_Names, permissions);
		JuDemoPermissionFragment juPermissionFragment = new JuDemoPermissionFragment(result);
		juPermissionFragment.setArguments(arguments);
		FragmentManager fragmentManager = activity.getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Container id 0 adds the fragment with no view; it exists only to receive
		// onRequestPermissionsResult.
		transaction.add(0, juPermissionFragment);
		transaction.commit();
	}
	
	/**
	 * 动态申请权限
	 * @param activity 必须是当前正在显示的activity
	 * @param result 权限申请结果回调
	 * @param permissions 需要申请的权限名称
	 */
	public static void RequestPermissionAsync(Activity activity,JuDemoPermissionRequestResult result,String... permissions) {
		// A null or empty list, or a null activity, counts as nothing to ask, and the caller still
		// gets PermissinContinue.
		if (permissions != null && permissions.length > 0 && activity != null) {
			
			// 需要申请的权限集合
			ArrayList<String> needRequestArr = new ArrayList<String>();
			for (String permission : permissions) {
				// For example, if CAMERA is granted and RECORD_AUDIO is not, only RECORD_AUDIO is
				// requested, and CAMERA gets no PermissionGranted call.
				if (!isPermissionGranted(activity,permission)) {
					needRequestArr.add(permission);
				}
			}
			
			// 最终发起权限申请
			if (needRequestArr.size() > 0) {
				String[] needRequestPermission = new String[needRequestArr.size()];
				needRequestArr.toArray(needRequestPermission);
				RequestPermission(activity, needRequestPermission, result);
			}
			else {
				// 不需要发起权限申请请求时,直接回调 PermissionContinue
				result.PermissinContinue();
			}
		}
		else {
			result.PermissinContinue();
		}
	}

    /**
     * 检查权限
     * @param permission 需要检查的权限名称
     * @return true 参数权限已经允许 ，false 参数权限拒绝
     */
    @SuppressLint("WrongConstant")
    public static boolean isPermissionGranted(Activity mActivity, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            return mActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }


}
