/*
 * Serves as the single entry point a game calls into: it initialises the SDK, routes login,
 * binding, payment, role-data and lifecycle calls, and hands each one to the control, callback and
 * store classes. twInitSDK fills the shared app info, registers the game's callback and starts
 * store setup. It then waits for an advertising id (the GAID, or the OAID on Huawei builds) before
 * waitGaidInitSDK runs the main init. Static CTRL_TYPE records which flow started last so
 * twOnActivityResult can pass each activity result back to it. isAPPinit gates chooselogin and
 * switchAccount, and GETORDER_STATU blocks a second order while one is in progress.
 */
package com.eltator.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.eltator.mobile.activity.LoginGooglePlay;
import com.eltator.mobile.base.CommonFunctionUtils;
import com.eltator.mobile.base.TwAppInfo;
import com.eltator.mobile.billing.GooglePlay;
import com.eltator.mobile.camearAndphoto.CamearPhotoControl;
import com.eltator.mobile.custom.CustProgressDialog;
import com.eltator.mobile.custom.NoServiceTipsDialog;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.haiwai.AdvertisingIdClient;
import com.eltator.mobile.haiwai.FaceBookControl;
import com.eltator.mobile.haiwai.FaceBookGameRequestDialog;
import com.eltator.mobile.haiwai.FaceBookShareControl;
import com.eltator.mobile.haiwai.FirebaseControl;
import com.eltator.mobile.haiwai.GaidListener;
import com.eltator.mobile.haiwai.GooglePlayControl;
import com.eltator.mobile.haiwai.TwCallBack;
import com.eltator.mobile.huawei.HuaweiApiControl;
import com.eltator.mobile.huawei.OaidCallback;
import com.eltator.mobile.liuhai.NotchTools;
import com.eltator.mobile.liuhai.core.NotchProperty;
import com.eltator.mobile.liuhai.core.OnNotchCallBack;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.model.InitInfo;
import com.eltator.mobile.net.model.TwPayParams;
import com.eltator.mobile.net.model.TwUserExtraData;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.onestore.OnestoreApiControl;
import com.eltator.mobile.permission.PermissionApply;
import com.eltator.mobile.statistics.util.ToastUtils;
import com.eltator.mobile.statistics.util.Util;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.utils.IsFastClickUtils;
import com.eltator.mobile.utils.TwSPUtils;
import com.eltator.mobile.utils.UtilCom;

public class TwPlatform {
    /**
     * Lazily created by getInstance; every caller shares this one object and its instance fields.
     */
    private static TwPlatform commplatform;
    public static String QH_SUBJECT = "QH_SUBJECT";
    public static String QH_HUAWEI = "QH_HUAWEI";
    public static String QH_KAKAO = "QH_KAKAO";
    public static String TW_SUBJECT = "TW_SUBJECT";
    public static String TW_HUAWEI = "TW_HUAWEI";
    public static String QH_TW_SUBJECT = "QH_TW_SUBJECT";
    /**
     * Values stored into CTRL_TYPE by the photo flow; twOnActivityResult sends all three to
     * CamearPhotoControl.
     */
    public static final int CODE_CAMERA_REQUEST = 21;
    public static final int CODE_GALLERY_REQUEST = 22;
    public static final int CODE_RESULT_REQUEST = 23;
    public final static int SCREEN_CAPTURE = 99;
    /*竖屏*/
    public final static int SCREEN_ORIENTATION_PORTRAIT = 0;
    /*横屏*/
    public final static int SCREEN_ORIENTATION_LANDSCAPE = 1;
    /*自动旋转*/
    public final static int SCREEN_ORIENTATION_AUTO = 2;
    private boolean isFaceBook = false;
    private Dialog mDialog = null;
    LoginGooglePlay loginGooglePlay;
    public static final int REQ_CODE_LOGIN = 2001;
    /**
     * Tags written into the static CTRL_TYPE before a flow launches an activity, so the later
     * result can be routed by twOnActivityResult.
     */
    public static final int CTRL_PAY = 1;
    public static final int CTRL_LOGIN = 2;
    public static final int CTRL_FACEBOOK = 10;
    public static final int CTRL_GOOGLELOGIN = 11;
    public static final int CTRL_HUAWEI_PAY = 3;
    public static final int CTRL_FACEBOOK_GAMEREQUEST = 30;
    public static final int CODE_HUAWEI_SIGIN = 31;
    /**
     * Starts at -1, which matches no branch in twOnActivityResult except the request-code-9001
     * check and the Huawei subject check; googlelogin sets it to CTRL_GOOGLELOGIN.
     */
    public static int CTRL_TYPE = -1;
    /**
     * Holds the last object passed to twSubmitExtendData, and it is replaced even when no user is
     * logged in.
     */
    public TwUserExtraData mExtraData = new TwUserExtraData();
    public boolean isOpenFloatView = false;
    private String TAG = "eltator";
    public static int sdkType = 1;
    public static int tongJiType = 1;
    /**
     * Set back to false by twOnDestroy; while it is false, chooselogin and switchAccount re-run
     * doInit or block the game instead of logging in.
     */
    public boolean isAPPinit = false;
    public boolean isEventTrack = true;
    public int giftLevel = 1;

    public boolean isOpenAppsFLyer = true;

    /**
     * Guard values for GETORDER_STATU: twPay sets GETORDER_BEGIN and rejects any further order
     * while the status still equals it.
     */
    public final static int GETORDER_BEGIN = 3;
    public final static int GETORDER_END = 4;
    public static final int PAY_BEGIN = 5;
    public static final int PAY_END = 6;

    /**
     * Static int with default 0, so the first twPay call passes the guard; 0, GETORDER_END or any
     * value other than GETORDER_BEGIN allows a new order.
     */
    public static int GETORDER_STATU;
    public static int PAY_STUTE = -2;

    /**
     * Counts auto-login attempts made through chooselogin; at 2 or more, an auto-login request
     * falls back to the login dialog. The field is never reset in this class.
     */
    public int iAutoLogincount = 0;

    public boolean isHaveLiuHai = false;    //  true 有刘海  false  无刘海


    private TwPlatform() {
    }

    /**
     * Not synchronized; the first call creates the instance, and later calls return that same
     * object.
     */
    public static TwPlatform getInstance() {
        if (commplatform == null) {
            commplatform = new TwPlatform();
        }
        return commplatform;
    }


    public void sdkEventTrack(Activity mActivity, String eventName) {
        TwControlCenter.getInstance().eventTrack(mActivity, eventName);
    }

    /**
     * Used only by initOaid on Huawei subjects at Android Q and above. Only onSuccuss continues
     * startup, by storing the OAID in UtilCom.oaid and calling waitGaidInitSDK; onFail only logs
     * and shows a toast, so the main init does not run from this path.
     */
    private OaidCallback oaidCallback = new OaidCallback() {


        @Override
        public void onFail(String error) {
            Log.d("eltator", "oaid is get fail ,msg = " + error);
            ToastUtils.toastShow(UtilCom.getInfo().getActivity(), "未安装华为服务");
        }

        @Override
        public void onSuccuss(String oaid, boolean isLimitTracking) {
            Log.d("eltator", "oaid is " + oaid + " limitAdTrackingEnabled is " + isLimitTracking);
            UtilCom.oaid = oaid;
            waitGaidInitSDK(UtilCom.getInfo().getActivity());
        }
    };

    /**
     * Matches the runtime class name of the passed activity exactly against three fixed fully
     * qualified names; twInitSDK shows its progress dialog only for those activities.
     */
    private boolean isShowForActivity(Activity context) {
        String clsName = context.getClass().getName();
        if (clsName.equals("game.tplay.com.tw_oversea_sdk_dev.QHMainActivity") || clsName.equals("game.tplay.com.tw_oversea_sdk_dev.TWMainActivity") || clsName.equals("game.tplay.com.tw_oversea_sdk_dev.QHWebMainActivity")) {
            return true;
        }
        return false;
    }

    /**
     * The switch key is a local constant, so the "qianhong" case always runs, and both branches
     * assign QH_SUBJECT. The result is therefore the current value of the public static QH_SUBJECT
     * field, which callers compare against QH_HUAWEI, TW_HUAWEI and TW_SUBJECT.
     */
    public String getSdkSubject() {
        String subject;
        String BuildConfigGameChannel = "qianhong";
        switch (BuildConfigGameChannel) {
            case "qianhong":
                subject = QH_SUBJECT;
                break;
            default:
                Log.d("flavor config error");
                subject = QH_SUBJECT;
        }

        return subject;
    }


    /**
     * Reads manifest meta-data into a new TwAppInfo and passes it to TwControlCenter.inital.
     * twInitSDK calls this first, so later steps can read the activity and ids from the shared
     * info.
     */
    public void initAppInfo(Activity activity) {
        TwAppInfo twAppInfo = new TwAppInfo();
        twAppInfo.setActivity(activity);
        twAppInfo.setCtx(activity);
        // The app id is read as an int and turned into a String by concatenation, for example 1024
        // becomes "1024".
        twAppInfo.setAppId(Util.getIntFromMateData(activity, "TPLAY_APP_ID") + "");
        twAppInfo.setAppKey(Util.getStringFromMateData(activity, "TPLAY_APP_KEY") + "");
        // Any TW_CHANNEL value other than exactly "huawei" maps to "google", for example "Huawei"
        // or "gp".
        twAppInfo.setAppChannel(Util.getStringFromMateData(activity, "TW_CHANNEL").equals("huawei") ? "huawei" : "google");
        twAppInfo.setSdkVersion("v1.1.3");
        TwControlCenter.getInstance().inital(twAppInfo);
    }

    public void clearLoginStatus(Activity context) {
        TwCallBack.getInstance().clearLoginStatus(context);
    }

    /**
     * The order matters: app info is set first, and the game callback is registered before any
     * init step can report back. The GAID or OAID step ends in waitGaidInitSDK, which runs the
     * login module init and doInit. Returns early without OneStore setup when a TW_SUBJECT build
     * has no Google services.
     */
    public void twInitSDK(Activity context, final TwCallBack.TwCallBackListener callbackListener) {

        initAppInfo(context);


        if (isShowForActivity(context)) {
            showDialog(context);
        }

        // googleserviceFlag is read only after this instance is created.
        loginGooglePlay = new LoginGooglePlay(context);

        // The device id is collected only when Google services are unavailable or the subject is a
        // Huawei one.
        if (!LoginGooglePlay.googleserviceFlag || QH_HUAWEI.equals(getSdkSubject()) || TW_HUAWEI.equals(getSdkSubject()))
            UtilCom.setIMEI(context);

        TwCallBack.getInstance().setEltatorCallback(context, callbackListener);// 设置回调接口
        UtilCom.setIsOpenBuglyLog(false);
        GooglePlay.getInstance().initGoogle(context);// 初始化谷歌支付


        ImageUtils.setImageFilePath(context);
        TwBaseInfo.paramOut();

        // On Huawei subjects, Android Q (API 29) and above wait for the OAID on a background
        // thread; older versions go straight to waitGaidInitSDK.
        if (QH_HUAWEI.equals(getSdkSubject()) || TW_HUAWEI.equals(getSdkSubject())) {   //华为应用内支付初始化
            HuaweiApiControl.getInstance().invokeInit(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                initOaid(context);
            } else {
                waitGaidInitSDK(context);
            }
        } else {
            if (LoginGooglePlay.googleserviceFlag) {
                if (!TextUtils.isEmpty(UtilCom.getGaid())) {
                    waitGaidInitSDK(context);
                } else {
                    // No GAID is cached yet, so the main init is deferred until the listener
                    // fires; the gaid argument itself is not used here.
                    AdvertisingIdClient.doInitGoogleAdId(new GaidListener() {
                        @Override
                        public void getGaid(String gaid) {
                            waitGaidInitSDK(context);
                        }
                    });
                }
            } else {
                // Google services are missing here: a TW_SUBJECT build shows the blocking dialog
                // from forbidEnterGame, while any other subject continues init without an
                // advertising id.
                if (TW_SUBJECT.equals(getSdkSubject())) {    //无谷歌服务的用户不能进游戏
                    TwPlatform.getInstance().forbidEnterGame(context);
                    return;
                } else {
                    waitGaidInitSDK(context);
                }
            }
        }

        // Runs for every path that does not return early, whether or not the deferred GAID or OAID
        // init has finished yet.
        OnestoreApiControl.getInstance().invokeInitOnestore(context);   //onestore 应用内支付初始化

    }

    /**
     * Branch order decides routing: a pending CTRL_PAY swallows the result, and then request code
     * 9001 or CTRL_GOOGLELOGIN is checked before the Facebook and camera tags. The Huawei handler
     * only receives results that matched none of the earlier branches, and only on Huawei
     * subjects.
     */
    public void twOnActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("eltator", "twOnActivityResult");
        Log.i("eltator", "CTRL_TYPE : " + CTRL_TYPE);
        // When a payment flow last set CTRL_TYPE, no handler is called, even for request code
        // 9001.
        if (CTRL_TYPE == CTRL_PAY) {

        } else if (requestCode == 9001||CTRL_TYPE == CTRL_GOOGLELOGIN) {
            // The sign-in result is pulled from the returned Intent with the Google Sign-In API
            // and passed to GooglePlayControl.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            GooglePlayControl.getInstance().handleSignInResult(result);
        } else if (CTRL_TYPE == CTRL_FACEBOOK) {
            FaceBookControl.getInstance().setFacebookCallBack(requestCode, resultCode, data);
        } else if (CTRL_TYPE == CODE_CAMERA_REQUEST || CTRL_TYPE == CODE_GALLERY_REQUEST || CTRL_TYPE == CODE_RESULT_REQUEST) {
            CamearPhotoControl.getInstance().onActivityResult(requestCode, resultCode, data);
        } else if (CTRL_TYPE == CTRL_FACEBOOK_GAMEREQUEST) {
            // The callback manager may not exist yet if the game-request dialog was never set up,
            // so the result is dropped in that case.
            if (FaceBookGameRequestDialog.getInstance().callbackManager != null) {
                FaceBookGameRequestDialog.getInstance().callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } else if (QH_HUAWEI.equals(TwPlatform.getInstance().getSdkSubject()) || TW_HUAWEI.equals(TwPlatform.getInstance().getSdkSubject())) {
            // Uses the activity from the shared UtilCom info rather than a parameter, because this
            // method receives no activity.
            HuaweiApiControl.getInstance().invokeOnActivityResult(UtilCom.getInfo().getActivity(), requestCode, resultCode, data);
        }

    }

    /**
     * Runs invokeOaidMethod on a new plain Thread; the outcome arrives through oaidCallback.
     */
    private void initOaid(Activity context) {
        new Thread() {
            @Override
            public void run() {
                HuaweiApiControl.getInstance().invokeOaidMethod(context, oaidCallback);
            }
        }.start();
    }

    /**
     * Shared end point of every init path. It does nothing for a null activity. The login module
     * is initialised before doInit, and the install event is tracked before doInit starts.
     */
    public void waitGaidInitSDK(Activity context) {
        if (context != null) {
            TwLoginControl.getInstance().init(context);// 初始化登陆模块
            TwControlCenter.getInstance().uploadLog("initGoogle");
            TwControlCenter.getInstance().eventTrack(context, "sdk_install");
            TwControlCenter.getInstance().doInit(context);
        }
    }

    public void twOnConfigurationChanged(Configuration newConfig) {

    }

    /**
     * Removes the float view and releases Google billing, and clears isAPPinit so the next login
     * or account switch goes through init again.
     */
    public void twOnDestroy(Activity context) {
        TwFloatView.getInstance().onDestroyFloatView();// 销毁浮标
        GooglePlay.getInstance().onDestroy(context);
        getInstance().isAPPinit = false;
    }

    public void twOnNewIntent(Intent intent) {

    }

    public void twOnPause(Activity context) {

    }

    public void twOnRestart() {

    }

    /**
     * Skips the refresh entirely while TwBaseInfo.isLoginError is set.
     */
    public void twOnResume(final Activity context) {
        if (TwBaseInfo.isLoginError) {
            return;
        }
        // 有已保存的账号密码时，延迟刷新用户信息
        new Handler().postDelayed(new Runnable() {
            public void run() {
                String name = ImageUtils.getStringKeyForValue(context, "eltator_account");
                String psw = ImageUtils.getStringKeyForValue(context, "eltator_password");
                // Stored credentials are read 3000 ms after resume, so a logout or clear in that
                // window stops the user-info request.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(psw))
                    TwHttpRequestCenter.getInstance().requestUserInfo(context);
            }
        }, 3000);
    }

    public void twOnSaveInstanceState(Bundle outState) {

    }

    public void twOnStop() {

    }


    public void twPrintVersion() {
        String version = "v1.1.3";
        Log.i("eltator", "sdk version is " + version);
    }

    /**
     * Takes one of the SCREEN_ORIENTATION_* values: 0 portrait, 1 landscape, 2 auto.
     */
    public void twSetScreenOrientation(int direction) {
        TwControlCenter.getInstance().setScreenOrientation(direction);
    }

    /**
     * 初始化Facebook
     */
    public void twInitFacebook(Activity activity) {
        FaceBookControl.getInstance().initFaceBook(activity);
    }

    /**
     * fb链接分享
     */
    public void twFBsharelink(Activity activity, String contentUrl, String quote, String contentDescription) {
        FaceBookShareControl.getInstance().sharelink(activity, contentUrl, quote, contentDescription);
    }


    /**
     * 调取SDK登陆
     *
     * @param context
     */
    public void twLogin(Activity context) {
        // Returns silently with no toast or callback when the network is unavailable.
        if (!CommonFunctionUtils.isNetWorkAvailable(context)) return;
        if (context == null) {
            android.util.Log.e(TAG, "activity. null");
            return;
        }
        TwCallBack.getInstance().eltatorLogin(context);
    }

    /**
     * With isAutologin false, or after two auto attempts, it opens the login dialog. Otherwise it
     * logs in again with the saved "eltator_type": 1 or 2 uses the stored account and password, 3
     * Facebook, 4 Google, and any other value falls back to the dialog. The UI work runs on the
     * activity's UI thread.
     */
    public void chooselogin(final Activity context, final boolean isAutologin) {

        // The fast-click check runs on every call, but only auto-login calls are rejected by it.
        if (IsFastClickUtils.isFastClick(300)) {
            if (isAutologin) {
                android.util.Log.e(TAG, "多次点击，返回...................");
                return;
            }
        }

        if (!isAPPinit) {   //未初始化完成时，重新检查初始化
            // Without Google services, init cannot finish here, so the game is blocked; otherwise
            // init is restarted and this call ends, so the caller has to invoke chooselogin again.
            if (!LoginGooglePlay.googleserviceFlag) {
                forbidEnterGame(context);
            } else {
                ToastUtils.toastShow(context, context.getString(UtilCom.getIdByName(context, "string", "tw_init_tip")));
                TwControlCenter.getInstance().doInit(context);
            }

            return;
        }

        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The shared info and the control center are pointed at this activity before
                    // any dialog or login uses them.
                    UtilCom.getInfo().setActivity(context);
                    UtilCom.getInfo().setCtx(context);
                    TwControlCenter.getInstance().setContext(context);
                    // If the required permissions are missing, the permission request starts and
                    // the login does not continue; nothing in this method retries it afterwards.
                    boolean isAbleAccree = PermissionApply.getInstance().checkSDkMustP(context);//菜单必须权限管理
                    if (!isAbleAccree) {
                        PermissionApply.getInstance().checkAll(context);//判断检测权限
                        return;
                    }

                    if (UtilCom.getInfo() != null) {
                        TwControlCenter.getInstance().eventTrack(context, "sdk_page_plat_success");
                        // A second click guard, on top of isFastClick, applies to manual and auto
                        // logins alike.
                        if (Util.isFastDoubleClick(context)) {  //防重复点击
                            return;
                        }
                        if (!CommonFunctionUtils.isNetWorkAvailable(context)) return;
                        // For every subject except TW_SUBJECT, the previous login status is
                        // cleared before any dialog or auto-login.
                        if (!TW_SUBJECT.equals(TwPlatform.getInstance().getSdkSubject())) {
                            clearLoginStatus(context);
                        }
                        // Example: the first two auto calls raise the count to 1 and then 2 and
                        // try the saved login; the third auto call sees 2 and shows the dialog.
                        if (!isAutologin || iAutoLogincount >= 2) {
                            showTwChooseLoginDialog(UtilCom.getInfo().getActivity());
                        } else {
                            iAutoLogincount++;
                            String type = ImageUtils.getStringKeyForValue(context, "eltator_type");
                            // The same stored type chooses the auto-login route; setLoginType
                            // writes it.
                            if (type.equals("1") || type.equals("2")) {
                                String username = TwControlCenter.getInstance().getAccount(context);   //本地保存的账号
                                String password = ImageUtils.getStringKeyForValue(context, "eltator_password");
                                try {
                                    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                                        TwControlCenter.getInstance().userAutologin(context, username, password, true);
                                    } else {
                                        TwPlatform.getInstance().showTwChooseLoginDialog(context);
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            } else if (type.equals("3")) {//facebook登陆

                                // createAccount is set to "1" on both social auto-login paths,
                                // while the bind methods set "0".
                                TwBaseInfo.createAccount = "1";
                                FaceBookControl.getInstance().loginFacebook(false);

                            } else if (type.equals("4")) {//googleplay登陆
                                // Resets the Google login counter before calling
                                // googlelogin(false), which always starts the interactive sign-in
                                // rather than the stored-token path.
                                GooglePlayControl.getInstance().loginCount = 0;
                                TwBaseInfo.createAccount = "1";
                                TwPlatform.getInstance().googlelogin(false);

                            } else {
                                TwPlatform.getInstance().showTwChooseLoginDialog(UtilCom.getInfo().getActivity());
                            }
                        }
                    }
                }
            });
        } else {
            Log.i(TAG, "chooselogin content null");
        }
    }

    /**
     * Opens no dialog itself; it only checks for null and delegates to twLogin, which goes through
     * TwCallBack.eltatorLogin.
     */
    public void showTwChooseLoginDialog(Activity mActivity) {
        if (mActivity == null) {
            return;
        }
        TwPlatform.getInstance().twLogin(mActivity);
    }

    /**
     * Refuses to bind when the current user name is "google" or "fb" followed by the uid. For
     * example, uid 123 with user name "google123" only shows a toast.
     */
    public void bindFaceBook(Activity activity) {
        //先判断登录的账号是否已绑定
        String name = TwUserInfo.getInstance().getUserName();
        if (("google" + TwUserInfo.getInstance().getUid()).equals(name)) {
            ToastUtils.toastShow(activity, "该账号已绑定google");
            return;
        }
        if (("fb" + TwUserInfo.getInstance().getUid()).equals(name)) {
            ToastUtils.toastShow(activity, "该账号已绑定facebook");
            return;
        }
        // Logs out of any cached Facebook session and closes the login fragment before starting a
        // fresh Facebook login.
        FaceBookControl.getInstance().facebookLogout();
        TwControlCenter.getInstance().removeFragment(activity, "twLoginDialog");        //关闭登陆框
        TwBaseInfo.createAccount = "0";
        FaceBookControl.getInstance().loginFacebook(false);
        TwControlCenter.getInstance().eventTrack(UtilCom.getInfo().getActivity(), "sdk_button_fb");
    }

    /**
     * The float view is started on the UI thread, so this can be called from any thread that holds
     * the activity.
     */
    public void startFloatViewService(final Activity context) {
        context.runOnUiThread(new Runnable() {
            public void run() {
                TwFloatView.getInstance().startFloatView(context);
            }
        });

    }

    /**
     * Uses the same "google"/"fb" + uid check as bindFaceBook; only other accounts reach the
     * account-upgrade screen.
     */
    public void showPlatAccount(Activity activity) {
        //账号平台,先判断登录的账号是什么
        String name = TwUserInfo.getInstance().getUserName();
        if (("google" + TwUserInfo.getInstance().getUid()).equals(name)) {
            ToastUtils.toastShow(activity, "该账号已绑定google");
            return;
        }
        if (("fb" + TwUserInfo.getInstance().getUid()).equals(name)) {
            ToastUtils.toastShow(activity, "该账号已绑定facebook");
            return;
        }
        TwControlCenter.getInstance().enterAccountUpgrade(activity);
    }

    /**
     * Rejects rapid repeat calls, returns for a null activity, and on the UI thread opens support
     * only when a uid is present; otherwise it shows the login tip.
     */
    public void showCustomerService(final Activity context) {
        if (IsFastClickUtils.isFastClick(300)) {
            android.util.Log.e(TAG, "多次点击，返回...................");
            return;
        }
        if (context == null) {
            android.util.Log.e(TAG, "context. null");
            return;

        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(TwUserInfo.getInstance().getUid())) {
                    TwControlCenter.getInstance().showKF(context);
                } else {
                    String tip = context.getString(UtilCom.getIdByName(context, "string", "tw_please_login"));
                    ToastUtils.toastShow(context, tip);
                }
            }
        });
    }

    /**
     * This overload only logs and forwards to TwCallBack.logout; the Context overload below goes
     * to the control center with its own listener.
     */
    public void twLogout(Activity activity) {
        android.util.Log.v("twplatform", "twLogout  ");
        TwCallBack.getInstance().logout(activity);
    }


    /**
     * Same bound-account check as bindFaceBook. Sign-out failures are caught and printed, so the
     * new Google login still starts.
     */
    public void bindGoogle(Activity activity) {
        //google 按钮,先判断登录的账号是什么

        String name = TwUserInfo.getInstance().getUserName();
        if (("google" + TwUserInfo.getInstance().getUid()).equals(name)) {
            ToastUtils.toastShow(activity, "该账号已绑定google");
            return;
        }
        if (("fb" + TwUserInfo.getInstance().getUid()).equals(name)) {
            ToastUtils.toastShow(activity, "该账号已绑定facebook");
            return;
        }
        try {
            LoginGooglePlay.signOut();
            GooglePlayControl.getInstance().loginCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        TwControlCenter.getInstance().removeFragment(activity, "twLoginDialog");        //关闭登陆框

        TwBaseInfo.createAccount = "0";
        TwPlatform.getInstance().googlelogin(false);
        TwControlCenter.getInstance().eventTrack(UtilCom.getInfo().getActivity(), "sdk_button_gg");
    }


    /**
     * Sets CTRL_GOOGLELOGIN first so the returning activity result is sent to the Google handler,
     * and removes the float view before the sign-in screen appears.
     */
    public void googlelogin(boolean tag) {
        CTRL_TYPE = TwPlatform.CTRL_GOOGLELOGIN;
        if (TwFloatView.getInstance() != null) {
            TwFloatView.getInstance().onDestroyFloatView();
        }
        // With tag true, a stored Google uid and token are tried first, and the interactive login
        // is used only when either value is empty.
        if (tag) {
            String uid = ImageUtils.getStringKeyForValue(UtilCom.getInfo().getActivity(), "eltator_google_uid");
            String token = ImageUtils.getStringKeyForValue(UtilCom.getInfo().getActivity(), "eltator_google_token");
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
                GooglePlayControl.getInstance().autoLogin(uid, token);
            } else {
                LoginGooglePlay.getInstent().login();
            }
        } else {
            LoginGooglePlay.getInstent().login();
        }
    }

    public void fhwf_openGpShop(Activity activity) {
        TwControlCenter.getInstance().openGpShop(activity);
    }

    public void twLogout(Context context, EltaTorCallBackListener.OnCallbackListener logoutCallBack) {
        TwControlCenter.getInstance().logout(context, logoutCallBack);
    }

    /**
     * Fills the user name, game id and platform into the caller's params and starts the order
     * through TwCallBack.doPay. When the user is not logged in, or an order is already marked as
     * begun, it shows a toast and reports -62 through onPayResult.
     */
    public void twPay(Activity context, TwPayParams payParams) {
        // Calls closer together than a 1000 ms window only get the "do not order" toast; unlike
        // the other failure paths, no pay result is reported to the game.
        if (IsFastClickUtils.isFastClick(1000)) {
            String tip = context.getString(UtilCom.getIdByName(context, "string", "tw_donot_order"));
            ToastUtils.toastShow(context, tip);
            return;
        }

        if (!TextUtils.isEmpty(TwUserInfo.getInstance().getUid())) {
            payParams.setUserName(TwUserInfo.getInstance().getUserName());
            payParams.setGameId(TwBaseInfo.gAppId);
            payParams.setPlat("Android");
            // Marks the order as begun before doPay, so a second call made while the first is
            // still in progress takes the else branch.
            if (GETORDER_STATU != GETORDER_BEGIN) {
                GETORDER_STATU = TwPlatform.GETORDER_BEGIN;
                TwCallBack.getInstance().doPay(context, payParams);
            } else {
                String tip = context.getString(UtilCom.getIdByName(context, "string", "tw_donot_order"));
                ToastUtils.toastShow(context, tip);
                TwCallBack.getInstance().getCallBackListener().onPayResult(-62);
            }

            android.util.Log.i("eltator", "productId  :  " + payParams.getProductId() + " roleId :" + payParams.getRoleId() + " roleName : " + payParams.getRoleName());
        } else {
            String tip = context.getString(UtilCom.getIdByName(context, "string", "tw_please_login"));
            ToastUtils.toastShow(context, tip);
            TwCallBack.getInstance().getCallBackListener().onPayResult(-62);
        }

    }


    /**
     * Each role field is saved to shared preferences or removed when absent, so stale values from
     * an earlier role do not remain. The event is then sent to the server, pending purchases are
     * consumed on "game_enter", and Firebase user properties are set. Nothing happens beyond
     * storing mExtraData when no uid is logged in.
     */
    public void twSubmitExtendData(TwUserExtraData extraData) {
        mExtraData = extraData;
        if (!TextUtils.isEmpty(TwUserInfo.getInstance().getUid())) {
            Log.i("eltator", "event_name : " + extraData.getEvent_name());
            if (extraData.getRoleId() != null) {
                TwSPUtils.put(TwBaseInfo.gContext.getApplicationContext(), "roleId", extraData.getRoleId());
            } else {
                TwSPUtils.remove(TwBaseInfo.gContext.getApplicationContext(), "roleId");
            }
            if (extraData.getRoleName() != null) {
                TwSPUtils.put(TwBaseInfo.gContext.getApplicationContext(), "roleName", extraData.getRoleName());
            } else {
                TwSPUtils.remove(TwBaseInfo.gContext.getApplicationContext(), "roleName");
            }
            // A server id of 0 counts as absent and removes the stored key, as null does for the
            // String fields.
            if (extraData.getServerId() != 0) {
                TwSPUtils.put(TwBaseInfo.gContext.getApplicationContext(), "serverId", extraData.getServerId());
            } else {
                TwSPUtils.remove(TwBaseInfo.gContext.getApplicationContext(), "serverId");
            }
            if (extraData.getServerName() != null) {
                TwSPUtils.put(TwBaseInfo.gContext.getApplicationContext(), "serverName", extraData.getServerName());
            } else {
                TwSPUtils.remove(TwBaseInfo.gContext.getApplicationContext(), "serverName");
            }

            // The value "1" is passed as a fixed third argument to upDataToServer.
            TwControlCenter.getInstance().upDataToServer(extraData.getEvent_name(), TwBaseInfo.gAppId, "1", extraData.getServerId(), extraData.getServerName(), TwUserInfo.getInstance().getUid(), extraData.getRoleId(), extraData.getRoleName(), extraData.getRoleLevel(), extraData.getMoneyNum());

            // Entering the game triggers consumption of earlier unconsumed purchases in Google
            // billing and OneStore, and on Huawei subjects also a Huawei purchase query.
            if ("game_enter".equals(extraData.getEvent_name())) {
                GooglePlay.getInstance().consumeAsyncInApp();
                if (QH_HUAWEI.equals(TwPlatform.getInstance().getSdkSubject()) || TW_HUAWEI.equals(TwPlatform.getInstance().getSdkSubject()))   //查询消耗型商品状态
                    HuaweiApiControl.getInstance().invokeQueryPurchases(UtilCom.getInfo().getActivity(), "");

                /**
                 * 进行OneStore商品消耗
                 */
                OnestoreApiControl.getInstance().consumeAsyncInApp();

            }
            // 存入了user id
            FirebaseControl.getInstance().setUserId(TwUserInfo.getInstance().getUid());
            FirebaseControl.getInstance().setUserProperty("roleid", extraData.getRoleId());
            FirebaseControl.getInstance().setUserProperty("rolename", extraData.getRoleName());
            // The role level is turned into a String by concatenation before it is set as a
            // Firebase property.
            FirebaseControl.getInstance().setUserProperty("rolelevel", extraData.getRoleLevel() + "");
        }

    }


    public void showGiftCenter() {
        TwControlCenter.getInstance().showGiftCenter();
    }

    public void showFacebookSocial() {
        // Returns quietly until init data has arrived, and when no Facebook page url is configured.
        if (InitInfo.getInstance().data == null || TextUtils.isEmpty(InitInfo.getInstance().data.getFb_url())) {
            return;
        }
        TwControlCenter.getInstance().showWebCommon(InitInfo.getInstance().data.getFb_url());
    }

    public void showFacebookGroup() {
        TwControlCenter.getInstance().requestFacebookGroup();
    }

    public boolean isFaceBook() {
        return isFaceBook;
    }

    public void setFaceBook(boolean isFaceBook) {
        this.isFaceBook = isFaceBook;
    }

    /**
     * Stores the login route that chooselogin reads back on auto-login ("1"–"4").
     */
    public void setLoginType(Activity context, String type) {
        ImageUtils.setSharePreferences(context, "eltator_type", type);
    }

    public void setLijihaopingType(Activity context, String type) {
        ImageUtils.setSharePreferences(context, "share_liji_haoping", type);
    }

    /**
     * 注册
     */
    public void twRegister(Context context) {
        TwControlCenter.getInstance().register(context);
    }

    /**
     * 快速登录
     */
    public void gameLogin(Activity context) {
        // Uses the stored account and password directly for auto-login; if either is empty it
        // calls fastRegister instead.
        String username = ImageUtils.getStringKeyForValue(context, "eltator_account");
        String password = ImageUtils.getStringKeyForValue(context, "eltator_password");
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            TwControlCenter.getInstance().userAutologin(context, username, password, true);
        } else {
            TwControlCenter.getInstance().fastRegister();
        }

    }

    /**
     * Uses the same init guard as chooselogin, but here the fast-click check blocks every call,
     * not only auto ones.
     */
    public void switchAccount(final Activity activity) {
        if (IsFastClickUtils.isFastClick(300)) {
            android.util.Log.e(TAG, "多次点击，返回...................");
            return;
        }
        if (!isAPPinit) {   //未初始化完成时，重新检查初始化
            if (!LoginGooglePlay.googleserviceFlag) {
                forbidEnterGame(activity);
            } else {
                ToastUtils.toastShow(activity, activity.getString(UtilCom.getIdByName(activity, "string", "tw_init_tip")));
                TwControlCenter.getInstance().doInit(activity);
            }

            return;
        }
        TwCallBack.getInstance().onSwitchAccountResult(activity);
    }

    /**
     * Builds a cancelable-style progress dialog from the SDK's style and string resources, hands
     * it to the control center, then asks the control center to show it.
     */
    public void showDialog(final Activity activity) {
        CustProgressDialog progressDialog = new CustProgressDialog(activity, UtilCom.getIdByName("style", "tw_LoginDialog"), activity.getString(UtilCom.getIdByName("string", "tw_progress_wait")), true);
        TwControlCenter.getInstance().setmDialog(progressDialog);
        TwControlCenter.getInstance().showDialog();
    }

    /**
     * tanwan用户中心
     *
     * @param context
     */
    public void showUserCenter(final Activity context) {
        if (IsFastClickUtils.isFastClick(300)) {
            android.util.Log.e(TAG, "多次点击，返回...................");
            return;
        }
        if (context == null) {
            android.util.Log.e(TAG, "context. null");
            return;

        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The uid check runs on the UI thread, so a login that finishes before the posted
                // runnable is reflected here.
                if (!TextUtils.isEmpty(TwUserInfo.getInstance().getUid())) {
                    TwControlCenter.getInstance().showUserCenter(context);
                } else {
                    String tip = context.getString(UtilCom.getIdByName(context, "string", "tw_please_login"));
                    ToastUtils.toastShow(context, tip);
                }
            }
        });

    }

    /**
     * tanwan忘记密码
     *
     * @param context
     */
    public void twEnterForgetPwdCenter(Context context) {
        TwControlCenter.getInstance().enterForgetPwAccountCenter(context);
    }

    /**
     * 检查是否自动登陆
     *
     * @param ctx
     * @return
     */
    public boolean twIsAutoLogin(Context ctx) {
        return TwControlCenter.getInstance().isAutoLogin(ctx);
    }

    /**
     * Shows a dialog whose button dismisses it, finishes the activity, then kills the process and
     * calls System.exit(0). The user cannot continue into the game from it.
     */
    public void forbidEnterGame(final Activity activity) {
        final NoServiceTipsDialog noServiceTipsDialog = NoServiceTipsDialog.getInstance(activity);
        noServiceTipsDialog.setListner(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noServiceTipsDialog.dismiss();
                activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        noServiceTipsDialog.show();
    }

    /**
     * Passes false as the fixed argument to the control center's bind check.
     */
    public void checkBindInfo() {
        TwControlCenter.getInstance().checkBindInfo(false);
    }

    /**
     * Passes the focus state straight through, so gaining focus takes the notch-aware full-screen
     * path and losing focus takes the other one.
     */
    public void onWindowFocusChanged(Activity context, boolean hasFocus) {

        setLiuHai(context, hasFocus);
    }

    /**
     * The flag simply mirrors the argument. True lays the activity out into the status-bar area
     * through NotchTools with a callback that only logs, and false uses the full-screen mode
     * without the status area.
     */
    public void setLiuHai(final Activity context, boolean bool) {
        isHaveLiuHai = bool;
        if (isHaveLiuHai) {
            NotchTools.getFullScreenTools().fullScreenUseStatusForActivityOnCreate(context, new OnNotchCallBack() {
                @Override
                public void onNotchPropertyCallback(NotchProperty notchProperty) {
                    android.util.Log.v(TAG, "iHave true onNotchPropertyCallback");
                }
            });
        } else {
            android.util.Log.v(TAG, "iHave false onNotchPropertyCallback");
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(context);
        }
    }



}
