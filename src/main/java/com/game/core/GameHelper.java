/*
 * Bridges string-keyed calls from the native game layer to Android services. sdkCallFunc
 * dispatches commands whose results are integers, callFunc dispatches queries whose results are
 * strings, and callLuaFunction sends results back through a native method. Both dispatchers act on
 * the Activity stored by init, so init must be called first, and most branches cast it to
 * GameActivity. Audio commands go to the AudioRecorder singleton. Webcam commands launch
 * WebcamActivity, which reports its outcome later through callLuaFunction.
 */
package com.game.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;

public class GameHelper {
	/**
	 * Set by init and shared by both dispatchers; while it is null, any branch that touches it
	 * throws, and the dispatchers' catch blocks turn that into their failure value.
	 */
	private static Activity sActivity = null;
	private static GameHelper instance = null;
	private static String TAG = "cocos2dx";
    private static final String TODO = "";
	
	public static void init(Activity activity){
		sActivity = activity;
	}
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards; the static
	 * dispatchers below do not use it.
	 */
	public static GameHelper getInstance() {
		if(instance == null){
			instance = new GameHelper();
		}
		return instance;
	}
	
	/**
	 * Returns 1 or 0 for yes/no queries, a raw number for storage, Wi-Fi, signal, battery and
	 * volume queries, and -1 for commands that return nothing, for unknown names and whenever an
	 * exception is thrown; arg3 is only logged. A null funcName throws inside the try and so also
	 * yields -1.
	 */
	public static int sdkCallFunc(String funcName, String arg1, int arg2, float arg3, String arg4) {
        Log.d(TAG, "== sdkCallFunc ==" + funcName+",arg1:"+arg1+",arg2:"+String.valueOf(arg2)+",arg3:"+String.valueOf(arg3)+",arg4:"+arg4);  
        try{
        	// arg1 must be a decimal integer here; otherwise parseInt throws and the call returns
        	// -1.
        	if (funcName.equals("AFTrack")){
        		((GameActivity)sActivity).AFtrack(Integer.parseInt(arg1));
        	}else if(funcName.equals("login")){
        		((GameActivity)sActivity).login();
        	}else if(funcName.equals("sdkInit")){
        		((GameActivity)sActivity).sdkInit();
        	}else if(funcName.equals("switchAccount")){
        		((GameActivity)sActivity).switchAccount();
        	}else if(funcName.equals("isSwitchAccount")){
        		return  (((GameActivity)sActivity).isSwitchAccount() ? 1 : 0);
        	}else if(funcName.equals("isShowAccountCenter")){
        		return ((GameActivity)sActivity).isShowAccountCenter() ? 1 : 0;
        	}else if(funcName.equals("showAccountCenter")){
        		((GameActivity)sActivity).showAccountCenter();
        	}else if(funcName.equals("exit")){
				((GameActivity)sActivity).exit();
			}else if(funcName.equals("sdkexit")){
				((GameActivity)sActivity).sdkexit();
			}else if(funcName.equals("submitExtraData")){
        		((GameActivity)sActivity).submitExtraData(arg1);
        	}else if(funcName.equals("pay")){
        		((GameActivity)sActivity).pay(arg1);
        	}else if(funcName.equals("TrackingIO_event")){
        		((GameActivity)sActivity).trackingIOEvent(arg1,arg4);
        	}else if(funcName.equals("freeSpace")){
        		return (int)ApiForCocos2d.getInstance().freeSpace();
        	}else if(funcName.equals("totalSpace")){
        		return (int)ApiForCocos2d.getInstance().totalSpace();
        	}else if(funcName.equals("wifiState")){
        		// Passes the WifiManager state constant through unchanged.
        		return ((GameActivity)sActivity).getWifiManager().getWifiState();
        	}else if(funcName.equals("signalStrength")){
        		return GameActivity.getSignalStrength();
        	}else if(funcName.equals("batteryLevel")){
				return GameActivity.getBatteryLevel();
			}else if (funcName.equals("speechInit") || funcName.equals("speechRecognize")){
				// speech commands are accepted but do nothing
	     	}else if (funcName.equals("audioInit")) {
	     		// arg2 and arg1 are handed to init in that order; true maps to 1 and false to 0.
	     		AudioRecorder rec = AudioRecorder.getInstance();
	     		if (rec.init(arg2,arg1))
					return 1;
				else
					return 0;
	     	}else if (funcName.equals("audioStart")) {
	     		AudioRecorder rec = AudioRecorder.getInstance();
	     		if (rec.start())
					return 1;
				else
					return 0;
	     	}else if (funcName.equals("audioStop")) {
	     		AudioRecorder rec = AudioRecorder.getInstance();
	     		rec.stop();
	     	}else if (funcName.equals("audioSetVolume")) {
	     		AudioRecorder rec = AudioRecorder.getInstance();
	     		rec.setVolume(arg2);
	     	}else if (funcName.equals("audioGetVolume")) {
	     		AudioRecorder rec = AudioRecorder.getInstance();
	     		return rec.getVolume();
	     	}else if (funcName.equals("audioIsRecording")) {
	     		AudioRecorder rec = AudioRecorder.getInstance();
	     		if (rec.isRecording())
					return 1;
				else
					return 0;
	     	}
	        else if(arg2 == 1 && funcName.equals("webcam")){
				WebcamActivity.startService( sActivity , "TakePhoto", arg1, arg4, "png");
			} else if(arg2 == 2 && funcName.equals("webcam") ) {
				WebcamActivity.startService( sActivity, "OpenPhotoGallery", arg1, arg4, "png");
			} else if(arg2 == 3 && funcName.equals("webcam")){
				WebcamActivity.startService( sActivity , "TakePhoto", arg1, arg4, "jpg");
			} else if(arg2 == 4 && funcName.equals("webcam") ) {
				WebcamActivity.startService( sActivity, "OpenPhotoGallery", arg1, arg4, "jpg");
			} else if (funcName.equals("openUrl")) {
                // Hands arg1 to whatever app handles ACTION_VIEW for that URI; if no app does,
                // startActivity throws and the call returns -1.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(arg1));
                sActivity.startActivity(intent);
			} else {
				Log.i(TAG, "sdkCallFunc_todo==" + funcName);
			}
		}catch (Exception e) {
			Log.i(TAG, "Exception===" + funcName);
		}
        return -1;      
    }
	
	/**
	 * Only logs the label, the buffer length and len; a null buf throws here, because nothing
	 * catches it.
	 */
	public static void speechRecognize(String str, byte[] buf, int len){
		Log.v(TAG, str + "==" + buf.length + "===" + len);
	}

	/**
	 * Unmatched names and commands that produce no value return an empty string, while any
	 * exception returns "error" instead.
	 */
	public static String callFunc(String funcName, String arg1, int arg2, float arg3, String arg4) {
        Log.d("gamecore", "== callFunc ==" + funcName+",arg1:"+arg1+",arg2:"+String.valueOf(arg2)+",arg3:"+String.valueOf(arg3)+",arg4:"+arg4);  
        try{
        	if (funcName.equals("idfa")) {
        		TelephonyManager tm = (TelephonyManager) sActivity.getSystemService(Context.TELEPHONY_SERVICE); 
            } else if (funcName.equals("getuiId")) {
                return TODO;
            } else if (funcName.equals("hasNotchInScreen")) {
                if(GameActivity.hasNotchScreen(sActivity))return "yes";
                else return "no";
            } else if(funcName.equals("getDeviceName")){
                // Example: brand "b", device "d" and model "M" give "b_d(M)".
                String deviceName = Build.BRAND + "_" + Build.DEVICE + "(" +  Build.MODEL + ")";
                Log.i(TAG, "DeviceName===" + deviceName);
                return deviceName;
            }else if(funcName.equals("ip")){
        		WifiManager wm = ((GameActivity)sActivity).getWifiManager();
            	WifiInfo wifiinfo = wm.getConnectionInfo();
            	// formatIpAddress turns the int form of the Wi-Fi address into dotted-quad text.
            	String ip = Formatter.formatIpAddress(wifiinfo.getIpAddress());
            	return ip;
            }else if(funcName.equals("app_name")){
            	return ((GameActivity)sActivity).getApplicationName();
            }else if(funcName.equals("package_name")){
            	return sActivity.getPackageName();
            }else if(funcName.equals("package_version")){
            	// If the package cannot be found, the NameNotFoundException is caught below and
            	// "error" is returned.
            	PackageInfo pinfo = sActivity.getPackageManager().getPackageInfo(
				sActivity.getPackageName(), 0);
            	String versionName = pinfo.versionName;
            	return versionName;
            }else if(funcName.equals("system_version")){
            	// Example: release "10" gives "android_10".
            	return "android_"+Build.VERSION.RELEASE;
            }else if(funcName.equals("carrier_name")){
				// no carrier name is reported
            } else if (funcName.equals("channel")) {
                return ((GameActivity)sActivity).getChannel();
            } else if (funcName.equals("bindPhone")) {
                ((GameActivity)sActivity).bindPhone(arg1, arg4);
            } else if (funcName.equals("getBindPhone")) {
                return ((GameActivity)sActivity).getBindPhone();
            }
        }catch (Exception e) {
			Log.i(TAG, "Exception===" + funcName);
			return "error";
		}
        return "";      
    }
	
	/**
	 * Passes a result code and a message to the script function named fun through native code;
	 * WebcamActivity uses this to report callBackWebcam results.
	 */
	public static void callLuaFunction(String fun, int arg1, String arg2){
    	nativeCallLuaFunc(fun,arg1,arg2);
	}
	
	private static native void nativeCallLuaFunc(String fun, int arg1, String arg2);
}
