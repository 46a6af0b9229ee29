/*
 * Hosts the Cocos2d-x game screen and connects it to the TwPlatform account and payment SDK. In
 * onCreate, a battery receiver and a signal-strength listener are registered, and their readings
 * go into static fields that static getters return. onCreate then loads the shop table from assets
 * and requests storage permissions; once that flow continues, InitJuSdk checks the SDK's start
 * permissions and initializes it with callbacks that report init, login and account changes to Lua
 * through GameHelper. login, pay and submitExtraData post work to the main looper, and the last
 * two split a '#'-separated string into SDK parameter objects. Lifecycle callbacks are forwarded
 * to TwPlatform, and static helpers probe vendor notch APIs through reflection.
 */
package com.game.core;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.game.permission.JuDemoPermissionControl;
import com.game.permission.JuDemoPermissionRequestResult;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.haiwai.AppsFlyerControl;
import com.eltator.mobile.haiwai.TwCallBack;
import com.eltator.mobile.net.model.TwPayParams;
import com.eltator.mobile.net.model.TwUserExtraData;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.permission.PermissionApply;
import com.eltator.mobile.permission.PermissionCallBack;
import com.eltator.mobile.utils.RechargeType;
import com.eltator.mobile.utils.UtilCom;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameActivity extends Cocos2dxActivity {

    @Override
    protected void onLoadNativeLibraries() {
        super.onLoadNativeLibraries();
    }

    /**
     * The only flag passed to isFeatureSupport in hasNotchAtVivo.
     */
    public static final int VIVO_FILLET = 0x00000008;
    public static final int VIVO_NOTCH = 0x00000020;
    /**
     * Holds the latest string given to pay or submitExtraData. The posted tasks read this field
     * when they run, not when they are called, so each task parses whatever string was stored
     * last.
     */
    private static String rinfo;

    /**
     * Looks up this package's own ApplicationInfo and asks the package manager for its display
     * label. Any exception, including a failed lookup, gives an empty string instead.
     */
    public String getApplicationName() {
        Context context = getApplicationContext();
        String ss = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ss = (String) packageManager.getApplicationLabel(
                        packageManager.getApplicationInfo(getPackageName(), 0)
                    );
            return ss;
        }catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the manifest meta-data bundle. The result is null when the lookup throws, and also
     * when the manifest declares no meta-data.
     */
    public Bundle getBundle() {
        try {
            ApplicationInfo info = this.getPackageManager().getApplicationInfo(
                this.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {

        }
        return null;
    }

    public String getChannel() {
        return "10000";
    }

    /**
     * Reads an integer system property by loading the hidden SystemProperties class through
     * reflection, with 0 as the default. The lookup only happens when isXiaomi is true; on other
     * devices, or when a caught reflection exception occurs, the method returns 0.
     */
    public static int getInt(String key,Activity act) {
        int result = 0;
        Class SystemProperties;
        try {
            if (isXiaomi()) {
                SystemProperties = act.getClassLoader()
                        .loadClass("android.os.SystemProperties");
                Method getInt = SystemProperties.getMethod("getInt", String.class,
                        int.class);
                result = (Integer) getInt.invoke(SystemProperties, new String(key), new Integer(0));
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * verify is xiaomi
     */
    public static boolean isXiaomi() {
        // An exact, case-sensitive match against Build.MANUFACTURER.
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * has notch screen ?
     */
    public static boolean hasNotchScreen(Activity act) {
        // The checks short-circuit from left to right. If the property read by getInt equals 1,
        // the result is true and none of the reflective probes run; otherwise each later probe
        // runs only when every earlier one returned false.
        return getInt("ro.miui.notch",act) == 1 || hasNotchAtHuawei(act) || hasNotchAtOPPO(act) || hasNotchAtVivo(act);
    }

    /**
     * Loads the vendor utility class by name and calls its static hasNotchInScreen. When the class
     * or method is missing, which is expected on other devices, the catch blocks log the problem
     * and false is returned.
     */
    public static boolean hasNotchAtHuawei(Context cntext) {
        boolean ret = false;
        try {
            ClassLoader cl = cntext.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
            return ret;
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "hasNotchAtHuawei Exception");
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * Calls the static isFeatureSupport with VIVO_NOTCH on a class loaded by name. A missing class
     * or method is logged and gives false.
     */
    public static boolean hasNotchAtVivo(Context cntext) {
        boolean ret = false;
        try {
            ClassLoader cl = cntext.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (Boolean) get.invoke(FtFeature, VIVO_NOTCH);
            return ret;
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "hasNotchAtVivo Exception");
        } catch (Throwable e) {
        }
        return ret;
    }

    public static boolean hasNotchAtOPPO(Context context) {
        // Depends only on whether the package manager reports this system feature; no reflection
        // is involved.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private MyPhoneStateListener m_myListener;
    private BatteryBroadcastReceiver m_batteryReceiver;
    private TelephonyManager m_tel_mgr;
    private WifiManager m_wifiManager;

    /**
     * Latest readings from BatteryBroadcastReceiver and MyPhoneStateListener. They are static so
     * the static getters can return them without an instance, and both stay 0 until the first
     * update arrives.
     */
    private static int m_signal_strength, m_battery_level;

    /**
     * Set by the login callback and later sent as roleId in pay's order-id request.
     */
    private static String _accountId;

    /**
     * True only for the first chooselogin call in the process, because login clears it afterwards.
     */
    private static Boolean isAutologin = true;

    class BatteryBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context,Intent intent) {
            String action = intent.getAction();
            if(action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // Stores the raw "level" extra, with 0 when the extra is missing; it is not scaled
                // against the "scale" extra.
                m_battery_level = intent.getIntExtra("level",0);
            }
        }
    }

    private class MyPhoneStateListener extends PhoneStateListener {

        @Override
        public void onSignalStrengthsChanged(SignalStrength strengths) {
            super.onSignalStrengthsChanged(strengths);

            // Stores the GSM strength exactly as reported, with no conversion.
            m_signal_strength = strengths.getGsmSignalStrength();
        }
    }

    public static int getSignalStrength() {
        return m_signal_strength;
    }

    public static int getBatteryLevel() {
        return m_battery_level;
    }

    public WifiManager getWifiManager() {
        return m_wifiManager;
    }

    /**
     * Codes 2, 3 and 4 each send one named event with an empty value map. Any other code sends
     * nothing.
     */
    public void AFtrack(int ntype) {
        Map<String,Object> eventValue;
        switch (ntype) {
            case 2:
                eventValue = new HashMap<String, Object>();
                AppsFlyerControl.getInstance().onTrackEvent(this, "af_mobile_tutorial_completion", eventValue);
                break;
            case 3:
                eventValue = new HashMap<String, Object>();
                AppsFlyerControl.getInstance().onTrackEvent(this, "af_3rd_purchase", eventValue);
                break;
            case 4:
                eventValue = new HashMap<String, Object>();
                AppsFlyerControl.getInstance().onTrackEvent(this, "af_role", eventValue);
                break;
            default:
                break;
        }
    }
    /**
     * Parsed from shop.json in onCreate. It stays null when the asset is missing or invalid, and
     * pay reads it through getPaySPID.
     */
    private JSONArray shopArr;

    /**
     * Configures the SDK (debug flag, recharge type, permission setup) and then checks its start
     * permissions. twInitSDK runs only when permission is granted and isAPPinit is still false, so
     * a callback after the SDK is already initialized does not initialize it again.
     */
    private void InitJuSdk() {

        TwPlatform.getInstance().twInitFacebook(this);
        UtilCom.setIsDebug(true);
        RechargeType.setType(RechargeType.GOOGLE_TYPE);
        PermissionApply.getInstance().initPermission();
        PermissionApply.getInstance().checkStartMustPermission(this, new PermissionCallBack.PermissionCallBackListener() {
            @Override
            public void onPCBResult(boolean granted) {
                if (granted && !TwPlatform.getInstance().isAPPinit) {
                    TwPlatform.getInstance().twInitSDK(GameActivity.this, new TwCallBack.TwCallBackListener() {
                        @Override
                        public void onInitResult(boolean success) {

                            Log.i("eltator","sdkBackInit" + success);
                            // Lua receives the same arguments whether success is true or false.
                            GameHelper.callLuaFunction("sdkBackInit", 1, "");
                        }

                        @Override
                        public void onLoginResult(TwUserInfo twUserInfo) {
                            Log.i("eltator","sdkBackLogin");
                            _accountId = twUserInfo.getUid();
                            String _userName = twUserInfo.getUserName();
                            String _token = twUserInfo.getToken();

                            JSONObject jsonReqMsg = new JSONObject();
                            try {
                                // The login-auth body is a JSON object with appid, uid and
                                // sessionid; the return value of the post is ignored.
                                jsonReqMsg.put("appid", "13");
                                jsonReqMsg.put("uid", _accountId);
                                jsonReqMsg.put("sessionid", _token);
                            }catch (JSONException e) {
                                e.printStackTrace();
                            }
                            HttpUtils.sendPostMessage("http://api.game-server.example/renren-fast/vendorSdk/loginAuth", jsonReqMsg.toString());
                            // Example: uid "42", name "bob" and token "t" give "42#bob#t#channel#"
                            // followed by the current epoch millis. The fourth field is always the
                            // literal "channel".
                            GameHelper.callLuaFunction("sdkBackLogin", 1, String.format("%s#%s#%s#%s#%s",_accountId,_userName,_token,"channel",System.currentTimeMillis()));
                        }

                        @Override
                        public void onBindResult(String s) {
                        }

                        @Override
                        public void onPayResult(int payCode) {
                            // Only these three codes show a toast: -63 shows the success text, -62
                            // the failure text and -61 the cancel text. Any other code does
                            // nothing.
                            if (payCode == -63) {
                                Toast.makeText(GameActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            } else if (payCode == -62) {
                                Toast.makeText(GameActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                            } else if (payCode == -61) {
                                Toast.makeText(GameActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onAccountUpgrade(TwUserInfo twUserInfo) {
                            String strUid = twUserInfo.getUid();
                            // getWhiteListFlag: 是否在白名单
                            Log.i("eltator",
                                twUserInfo.getWhiteListFlag() + " uid=" + strUid);
                        }

                        @Override
                        public void onLogoutResult() {
                            Log.i("eltator","demo logout");
                            // Logout and onSwitchAccount send the same Lua call and argument, so
                            // Lua cannot tell them apart.
                            GameHelper.callLuaFunction("sdkBackSwitchAccount", 1, "a");
                        }

                        @Override
                        public void onSwitchAccount(){
                            GameHelper.callLuaFunction("sdkBackSwitchAccount", 1, "a");
                        }

                    });
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "===================onCreate()=======start====");
        GameHelper.init(this);
        super.onCreate(savedInstanceState);
        AudioRecorder.getInstance().setCurrentActivity(this);
        m_batteryReceiver = new BatteryBroadcastReceiver();
        // The sticky battery broadcast is delivered right away, so the level is filled in soon
        // after registration. onDestroy unregisters this receiver.
        this.registerReceiver(m_batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        m_myListener = new MyPhoneStateListener();
        m_tel_mgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // onDestroy stops this subscription with LISTEN_NONE.
        m_tel_mgr.listen(m_myListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        m_wifiManager = (WifiManager) this.getApplicationContext().getSystemService(WIFI_SERVICE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // permitAll removes StrictMode's main-thread checks. pay's main-looper task calls
            // HttpUtils.sendPostMessage, and that network call relies on this policy.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        String shopStr = "";
        try {
            InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open("shop.json") );
            BufferedReader bufReader = new BufferedReader(inputReader);
            StringBuffer result = new StringBuffer();
            String line = "";
            // readLine drops line breaks, so the file's lines are joined into one string before
            // being parsed as JSON.
            while((line = bufReader.readLine()) != null)
                result.append(line);
            bufReader.close();
            shopStr = result.toString();
            shopArr = new JSONArray(shopStr);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Asks for both storage permissions. The continue callback is the only path to InitJuSdk,
        // and each denied permission shows a long toast naming it.
        JuDemoPermissionControl.RequestPermissionAsync(this, new JuDemoPermissionRequestResult() {
            @Override
            public void PermissionGranted(String permission) {
            }
            @Override
            public void PermissinContinue() {
                InitJuSdk();
            }
            @Override
            public void PermissionDenied(String permission) {
                Toast.makeText(GameActivity.this,"缺少权限:" + permission,Toast.LENGTH_LONG).show();
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    public boolean isSwitchAccount() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void sdkInit() {
        Log.i("eltator","sdkInit");
    }

    public void login() {
        Log.i("eltator","login");
        Handler handler = new Handler(Looper.getMainLooper());
        // The task does nothing when the SDK is not initialized yet; the request is dropped, not
        // queued.
        handler.post(new Runnable() {

            public void run() {

                if (TwPlatform.getInstance().isAPPinit){
                    TwPlatform.getInstance().chooselogin(GameActivity.this,isAutologin);
                    isAutologin = false;
                }
            }
        });
    }

    public void bindPhone(String uid,String token){

    }

    public void sdkexit() {

        TwPlatform.getInstance().twLogout(this);
    }
    public String getBindPhone(){
        return "";
    }

    public boolean isShowAccountCenter() {
        return false;
    }
    public void showAccountCenter() {

    }

    public void exit() {
    }

    public String callFunc(String funcName,String arg1,int arg2,float arg3,String arg4) {
        return "";
    }

    /**
     * Posts the payment to the main looper. The '#' string needs at least 13 fields: 0 is the shop
     * cpid, 6 and 7 the server id and name, 8 to 10 the role id, name and level, and 12 goes into
     * ext1. Example: field 0 "101" and field 12 "abc" give ext1 "abc$$101", and the product id
     * becomes the shopid of the entry whose cpid is 101.
     */
    public void pay(String info) {
        rinfo=info;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String[] strRInfo = rinfo.split("#");
                // Field 6 must be an integer; a non-numeric value throws before any request is
                // sent.
                int serverID=Integer.parseInt(strRInfo[6]);
                String roleId = strRInfo[8];
                JSONObject jsonReqMsg = new JSONObject();
                String cpOrderId="";
                Double dou=Double.parseDouble(strRInfo[3]);
                try {

                    // The order request uses the logged-in account id from the login callback as
                    // roleId, not field 8.
                    jsonReqMsg.put("roleId", _accountId);
                    jsonReqMsg.put("serverId", serverID);
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                String orderId = HttpUtils.sendPostMessage("http://api.game-server.example/renren-fast/vendorSdk/getPayOrderId",jsonReqMsg.toString());
                try {
                    // The response must be JSON whose "msg" holds the order id; if parsing fails,
                    // cpOrderId stays empty.
                    JSONObject jsonOrderResp = new JSONObject(orderId);
                    cpOrderId = jsonOrderResp.getString("msg");
                }catch (JSONException e) {
                    e.printStackTrace();
                }

                String _userName = strRInfo[12] + "$$" + strRInfo[0];
                if (_userName == null) {
                    _userName = "";
                }

                // spId is null when no shop entry matches field 0 or when shopArr was not loaded.
                String spId = getPaySPID(shopArr,strRInfo[0]);
                TwPayParams twPayParams = new TwPayParams();
                twPayParams.setServerId(strRInfo[6]);
                twPayParams.setServerName(strRInfo[7]);
                twPayParams.setRoleId(strRInfo[8]);
                twPayParams.setRoleName(strRInfo[9]);
                twPayParams.setRoleLevel(strRInfo[10]);
                twPayParams.setProductId(spId);
                twPayParams.setCpOrderId(cpOrderId);
                twPayParams.setExt1(_userName);
                twPayParams.setExt2("");
                twPayParams.setExt3("");

                TwPlatform.getInstance().twPay(GameActivity.this, twPayParams);
            }
        });
    }

    /**
     * Parses str as an int and scans the array in order, returning the shopid of the first object
     * whose cpid equals it. It returns null when nothing matches or a JSON error occurs; a
     * non-numeric str throws NumberFormatException, which is not caught here.
     */
    public String getPaySPID(JSONArray jsArr,String str) {
        String shopid = null;
        try {
            int strVal = Integer.parseInt(str);
            for (int i = 0; i < jsArr.length(); i++) {
                JSONObject obj = jsArr.getJSONObject(i);
                // This cast needs each cpid to be stored as a JSON integer.
                int _val = (int) obj.get("cpid");
                if (strVal==_val) {
                    shopid = obj.getString("shopid");
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shopid;
    }

    /**
     * Posts a role event to the main looper. It reads these fields: 0 is the event code, 1 and 2
     * the server id and name, 3 and 4 the role id and name, 6 a value checked for code 4, 8 the
     * level and 9 the money. Fields 0, 1, 6, 8 and 9 are parsed as ints before any check, so a
     * non-numeric value in any of them throws.
     */
    public void submitExtraData(String info) {
        rinfo=info;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String[] strRInfo = rinfo.split("#");
                int infoCode = Integer.parseInt(strRInfo[0]);
                String strRoleUid = strRInfo[3];
                String strRoleName = strRInfo[4];

                int townInfo = Integer.parseInt(strRInfo[6]);
                String nowServerId = strRInfo[1];
                String oldCurrentLevel = strRInfo[8];
                String nowServerName = strRInfo[2];
                String playerMoney = strRInfo[9];
                TwUserExtraData twUserExtraData = new TwUserExtraData();
                twUserExtraData.setServerId(Integer.parseInt(nowServerId));
                twUserExtraData.setServerName(nowServerName);
                twUserExtraData.setRoleId(strRoleUid);
                twUserExtraData.setRoleName(strRoleName);
                twUserExtraData.setRoleLevel(Integer.parseInt(oldCurrentLevel));
                twUserExtraData.setMoneyNum(Integer.parseInt(playerMoney));
                // An empty role name stops the method here, before any event is submitted.
                if (strRoleName.equals("")) return;
                switch (infoCode) {
                case 1: // 进入服务器
                    twUserExtraData.setEvent_name("game_select_server");
                    TwPlatform.getInstance().twSubmitExtendData(twUserExtraData);
                    break;
                case 2: // 创建角色
                    twUserExtraData.setEvent_name("game_create_role");
                    TwPlatform.getInstance().twSubmitExtendData(twUserExtraData);
                    break;
                case 3: // enterServer
                    twUserExtraData.setEvent_name("game_enter");
                    TwPlatform.getInstance().twSubmitExtendData(twUserExtraData);
                    break;
                case 4: // 玩家角色升级
                    twUserExtraData.setEvent_name("game_level_up");
                    TwPlatform.getInstance().twSubmitExtendData(twUserExtraData);
                    // For code 4 with field 6 equal to 5, the same data object is submitted twice:
                    // first as a level-up, then renamed as tutorial completion.
                    if (townInfo == 5) {
                        twUserExtraData.setEvent_name("game_tutorial_completion");
                        TwPlatform.getInstance().twSubmitExtendData(twUserExtraData);
                    }
                    break;
                case 5:
                    // 退出账户，即logout账户
                    twUserExtraData.setEvent_name("game_logout");
                    TwPlatform.getInstance().twSubmitExtendData(twUserExtraData);
                    break;

                default:
                    break;
                }
            }
        });
    }

    public void trackingIOEvent(String eventName,String eventValue) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStop, onResume, onPause, onActivityResult, onDestroy and onRestart each forward to the
        // matching TwPlatform hook after the superclass call.
        TwPlatform.getInstance().twOnStop();
    }
    @Override
    protected void onResume() {
        super.onResume();
        TwPlatform.getInstance().twOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TwPlatform.getInstance().twOnPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        TwPlatform.getInstance().twOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Reverses the receiver and listener registrations made in onCreate.
        unregisterReceiver(m_batteryReceiver);
        m_tel_mgr.listen(m_myListener, PhoneStateListener.LISTEN_NONE);
        TwPlatform.getInstance().twOnDestroy(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        TwPlatform.getInstance().twOnRestart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {


        // The SDK's permission helper sees every result first.
        PermissionApply.getInstance().onRequestPermissionsResult(requestCode, permissions,
                grantResults);

        // Only the first entry is checked. If it is denied, the process exits.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            System.exit(0);
            finish();
        }
    }

    public void switchAccount() {
        // Opens the SDK's customer-service screen.
        TwPlatform.getInstance().showCustomerService(this);
    }
}
