/*
 * Connects the game SDK to Huawei Mobile Services for startup (engine init, update check, IAP
 * client), account sign-in, in-app purchases, periodic player events and OAID lookup. A purchase
 * runs queryIsReady, then the environment check, then createPurchase, which opens the payment page
 * with request code 10013. The host activity must pass its results to onActivityResult, which
 * sends a success to OrderTask for the server report, or on failure sweeps owned purchases through
 * queryPurchases and deliverProduct to consume them. Sign-in results with codes 31/32 lead to
 * handleSignInResult and getCurrentPlayer, which starts gameBegin and a repeating gamePlayExtra
 * timer. State shared across these steps includes the static orderId and ordering flag, playerId,
 * sessionId and mClient.
 */
package com.eltator.mobile.huawei;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.jos.games.player.PlayersClientImpl;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.HuaweiIdAuthResult;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.eltator.mobile.HttpRequestCallBack;
import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.haiwai.FirebaseControl;
import com.eltator.mobile.haiwai.TwCallBack;
import com.eltator.mobile.net.service.BaseService;
import com.eltator.mobile.net.service.PayService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.statistics.util.ToastUtils;
import com.eltator.mobile.utils.UtilCom;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiPlayControl {
    private static final String TAG = "eltator";

    /**
     * Order id of the purchase in progress, written by createPurchase and read in the success
     * branch of onActivityResult; a later createPurchase overwrites it, so only one pending order
     * is tracked.
     */
    private static String orderId = "";

    /**
     * Set in getCurrentPlayer's success callback; gameBegin and gamePlayExtra only log and stop
     * while it is empty.
     */
    private String playerId;

    private AccountAuthParams mAuthParam;
    /**
     * Both sign-in request codes lead to handleSignInResult, but only when the result is
     * RESULT_OK.
     */
    private static final int REQUEST_SIGN_IN_LOGIN = 31;
    private static final int REQUEST_SIGN_IN_LOGIN_CODE = 32;
    /**
     * Assigned only by signIn and signInCode; while it is null signOut does nothing.
     */
    private AccountAuthService mAuthManager;
    /**
     * Assigned in initHuawei; queryPurchases and deliverProduct use it, so initHuawei must run
     * before any purchase sweep.
     */
    private IapClient mClient;
    /**
     * Guard against overlapping orders: queryIsReady sets it, and it is cleared once the payment
     * page is launched, when a purchase or environment check fails, and on every getInstance call.
     */
    public static boolean ordering = false;
    public static HuaweiPlayControl instance;

    private OwnedPurchasesResult cacheOwnedPurchasesResult;

    //游戏开始设置延时发送重复接口
    private Handler handler;
    /**
     * 15 * 60 * 1000 = 900000 ms, the first delay and repeat interval of the gamePlayExtra timer.
     */
    private static final int HEARTBEAT_TIME = 15 * 60 * 1000;

    /**
     * Cached OAID; empty means no successful lookup yet, so getOaid queries again.
     */
    public String OAID = "";
    public boolean isLimitAdTrackingEnabled;
    /**
     * Filled from the transactionId field of the gameBegin response and passed to
     * getPlayerExtraInfo; it stays null until that response parses.
     */
    private String sessionId = null;

    private boolean hasInit = false;

    /**
     * Consumes one owned purchase. The same purchase data and signature pairs come from
     * queryPurchases page by page; the signature is accepted but not read here.
     */
    private void deliverProduct(Activity activity, String inAppPurchaseData, String inAppPurchaseDataSignature) {
        InAppPurchaseData inAppPurchaseDataBean;
        try {
            // Malformed purchase JSON is logged and dropped without consuming, so it stays owned
            // and shows up again on the next sweep.
            inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
        } catch (JSONException e) {
            Log.e(TAG, "delivery:" + e.getMessage());
            return;
        }

        // Only purchase state 0 goes on; any other state returns without consuming.
        if (inAppPurchaseDataBean.getPurchaseState() != 0) {
            return;
        }

        // get the purchase token
        String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
        // get productId
        String productId = inAppPurchaseDataBean.getProductId();

        // Determine whether the product has been delivered
        if (DeliveryUtils.isDelivered(activity, purchaseToken)) {
            // Consume again and call Cosume api.
            Log.d(TAG, productId + " has been delivered");
            // Both the already-delivered branch and the fall-through consume the token; the only
            // difference between them is the log line.
            IapRequestHelper.consumeOwnedPurchase(mClient, purchaseToken);
            return;
        }
        // deliver goods
        Log.i(TAG, "delivery success");
        // Call consumeOwnedPurchase
        IapRequestHelper.consumeOwnedPurchase(mClient, purchaseToken);
    }

    /**
     * The instance is created on first call and reused.
     */
    public static HuaweiPlayControl getInstance() {
        if (instance == null) {
            instance = new HuaweiPlayControl();
        }
        // Each call clears ordering, which lifts the queryIsReady guard even if a purchase is
        // still in flight.
        ordering = false;
        return instance;
    }

    /**
     * 初始化华为渠道
     *
     * @param activity
     */
    public void initHuawei(Activity activity) {

        Log.d("eltator", "huawei init start....");


        // 初始化华为引擎
        JosApps.getJosAppsClient(activity).init();
        //检测游戏更新状态
        checkUpdate(activity);

        // Stored for later owned-purchase queries; createPurchase and queryIsReady fetch their own
        // client with Iap.getIapClient instead.
        mClient = Iap.getIapClient(activity);

    }

    /**
     * 华为充值接口
     *
     * @param activity
     * @param productId
     * @param orderId
     */
    public void createPurchase(final Activity activity, String productId, final String orderId) {
        cacheOwnedPurchasesResult = null;
        // Stored before the async request so the 10013 branch of onActivityResult can link the
        // payment result to this order.
        HuaweiPlayControl.orderId = orderId;

        // The loading dialog shown by queryIsReady is dismissed in both the success and failure
        // callbacks.
        IapRequestHelper.createPurchaseIntent(Iap.getIapClient(activity), productId, 0, new IapApiCallback<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {

                TwControlCenter.getInstance().cancelDialog();
                //Obtain the payment result information.
                if (result == null) {
                    Log.e(TAG, "GetBuyIntentResult is null");
                    return;
                }

                // you should pull up the page to complete the payment process.
                IapRequestHelper.startResolutionForResult(activity, result.getStatus(),
                        10013);
                // The flag is cleared as soon as the payment page opens, not when payment ends, so
                // a new order can be requested while the page is up.
                ordering = false;
            }

            @Override
            public void onFail(Exception e) {
                ordering = false;

                TwControlCenter.getInstance().cancelDialog();

                // errCode is whatever ExceptionHandle.handle returns; a nonzero value is logged,
                // and the owned-product code gets its own message.
                int errCode = ExceptionHandle.handle(activity, e);
                TwControlCenter.getInstance().uploadLog("huawei pay fail createPurchase fail , errorCode = " + errCode + ",  orderId = " + orderId);
                if (0 != errCode) {
                    Log.w(TAG, "createPurchaseIntent, returnCode: " + errCode);
                    if (OrderStatusCode.ORDER_PRODUCT_OWNED == errCode) {
                        Log.w(TAG, "already own this product");
                    } else {
                        Log.e(TAG, "unknown error");
                    }
                }
            }
        });

    }

    /**
     * 华为登录
     *
     * @param activity
     */
    public void signIn(Activity activity) {
        // Asks for an ID token and an access token; the result comes back under
        // REQUEST_SIGN_IN_LOGIN.
        mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setIdToken()
                .setAccessToken()
                .createParams();
        mAuthManager = AccountAuthManager.getService(activity, mAuthParam);
        activity.startActivityForResult(mAuthManager.getSignInIntent(), REQUEST_SIGN_IN_LOGIN);
    }

    public void signInCode(Activity activity) {
        // Asks for the profile and an authorization code; the result comes back under
        // REQUEST_SIGN_IN_LOGIN_CODE.
        mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setProfile()
                .setAuthorizationCode()
                .createParams();
        mAuthManager = AccountAuthManager.getService(activity, mAuthParam);
        activity.startActivityForResult(mAuthManager.getSignInIntent(), REQUEST_SIGN_IN_LOGIN_CODE);
    }

    // 新的接口
    public void signInNewWay(Activity activity) {
        // Reuses REQUEST_SIGN_IN_LOGIN, so its result goes through the same handleSignInResult
        // path; it does not set mAuthManager, so signOut stays a no-op after it.
        activity.startActivityForResult(HuaweiIdAuthManager.getService(activity, getHuaweiIdParams()).getSignInIntent(), REQUEST_SIGN_IN_LOGIN);
    }

    public HuaweiIdAuthParams getHuaweiIdParams() {
        // Game default parameters with nothing added.
        HuaweiIdAuthParamsHelper authParamsHelper = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME);
        HuaweiIdAuthParams authParams = authParamsHelper.createParams();
        return authParams;
    }

    /**
     * Request codes 10014 and 10013 are checked before resultCode, so purchase and environment
     * results are parsed whatever the result code. Any other request code, or a sign-in that is
     * not RESULT_OK, falls to the last branch and shows the cancel-login toast.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == 10014) {
            // IAP environment check result
            int returnCode = IapClientHelper.parseRespCodeFromIntent(data);
            Log.i(TAG, "onActivityResult, returnCode: " + returnCode);
            if (returnCode == OrderStatusCode.ORDER_ACCOUNT_AREA_NOT_SUPPORTED) {
                Toast.makeText(activity, "This is unavailable in your country/region.", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 10013) {
            // Purchase result
            if (data == null) {
                Log.e(TAG, "data is null");
                return;
            }
            // Reads the return code and the signed purchase data from the payment page's result
            // intent.
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
            Log.i(TAG, "onActivityResult, returnCode: " + purchaseResultInfo.getReturnCode());
            switch (purchaseResultInfo.getReturnCode()) {
                // A user cancel reports -61 to the listener, if one is registered, and nothing
                // else.
                case OrderStatusCode.ORDER_STATE_CANCEL:
                    // User cancel payment.

                    Toast.makeText(activity, "Order has been canceled!", Toast.LENGTH_LONG).show();
                    if (TwCallBack.getInstance().getCallBackListener() != null) {
                        TwCallBack.getInstance().getCallBackListener().onPayResult(-61);
                    }
                    break;
                // Failed and already-owned results also report -61 and then start an
                // owned-purchase sweep from the first page (null continuation token) to consume
                // anything left over.
                case OrderStatusCode.ORDER_STATE_FAILED:
                case OrderStatusCode.ORDER_PRODUCT_OWNED:
                    if (TwCallBack.getInstance().getCallBackListener() != null) {
                        TwCallBack.getInstance().getCallBackListener().onPayResult(-61);
                    }
                    // Check if there are undelivered products
                    Toast.makeText(activity, "You have an abnormal order, processing it", Toast.LENGTH_LONG).show();
                    queryPurchases(activity, null);
                    break;
                // A success is reported only while the static orderId is non-empty; OrderTask gets
                // that id plus the purchase data and signature to send to the server.
                case OrderStatusCode.ORDER_STATE_SUCCESS:
                    if (!TextUtils.isEmpty(orderId)) {
                        new OrderTask(activity, HuaweiPlayControl.orderId, purchaseResultInfo.getInAppPurchaseData(), purchaseResultInfo.getInAppDataSignature()).execute();
                    } else {
                        Log.d(TAG, "orderid is empty");
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_SIGN_IN_LOGIN || requestCode == REQUEST_SIGN_IN_LOGIN_CODE)) {
            handleSignInResult(activity, data);
        } else {
            Toast.makeText(activity, "User cancel login.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Pages through owned consumables: a null token asks for the first page, and each page's
     * continuation token asks for the next.
     */
    private void queryPurchases(Activity activity, final String continuationToken) {
        IapRequestHelper.obtainOwnedPurchases(mClient, IapClient.PriceType.IN_APP_CONSUMABLE, continuationToken,
                new IapApiCallback<OwnedPurchasesResult>() {
                    @Override
                    public void onSuccess(OwnedPurchasesResult result) {
                        if (result == null) {
                            Log.e(TAG, "obtainOwnedPurchases result is null");
                            return;
                        }
                        Log.i(TAG, "obtainOwnedPurchases, success");
                        if (result.getInAppPurchaseDataList() != null) {
                            List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();
                            List<String> inAppSignature = result.getInAppSignature();
                            // Purchase data and signatures are paired by index, so entry i of one
                            // list goes with entry i of the other.
                            for (int i = 0; i < inAppPurchaseDataList.size(); i++) {
                                String purchaseData = inAppPurchaseDataList.get(i);
                                String signature = inAppSignature.get(i);
                                deliverProduct(activity, purchaseData, signature);
                            }
                        }
                        // Recurses while a continuation token is returned; an empty token ends the
                        // sweep.
                        if (!TextUtils.isEmpty(result.getContinuationToken())) {
                            queryPurchases(activity, result.getContinuationToken());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        Log.e(TAG, "obtainOwnedPurchases, type=" + IapClient.PriceType.IN_APP_CONSUMABLE + ", " + e.getMessage());
                        TwControlCenter.getInstance().uploadLog("huawei pay fail queryPurchases callback fail  type=" + IapClient.PriceType.IN_APP_CONSUMABLE + ",failmsg " + e.getMessage());
                        // A failure stops the sweep, so pages after the failed one are not fetched
                        // in this pass.
                        ExceptionHandle.handle(activity, e);
                    }
                });
    }

    /**
     * Parses the sign-in JSON from the HUAWEIID_SIGNIN_RESULT extra; status code 0 updates
     * SignInCenter and then loads the current player, and any other code or a parse error only
     * logs.
     */
    private void handleSignInResult(Activity activity, Intent intent) {
        if (intent == null) {
            Log.d(TAG, "signIn inetnt is null");
            return;
        }
        String jsonSignInResult = intent.getStringExtra("HUAWEIID_SIGNIN_RESULT");
        if (TextUtils.isEmpty(jsonSignInResult)) {
            Log.d(TAG, "SignIn result is empty");
            return;
        }
        try {
            HuaweiIdAuthResult signInResult = new HuaweiIdAuthResult().fromJson(jsonSignInResult);
            if (0 == signInResult.getStatus().getStatusCode()) {
                Log.d(TAG, "Sign success in result: " + signInResult.toJson());
                SignInCenter.get().updateAuthHuaweiId(signInResult.getHuaweiId());

                getCurrentPlayer(activity);

            } else {
                Log.d(TAG, "Sign in failed: " + signInResult.getStatus().getStatusCode());
            }
        } catch (JSONException e) {
            Log.d(TAG, "Failed to convert json from signInResult.");
        }
    }

    /**
     * Returns true when less than min_click_delay_time has passed since the previous call, and
     * records the time either way. Example: calls at 1000 and 1300 ms differ by 300 < 500, giving
     * true; the first call compares against 0 and gives false.
     */
    public static boolean isFastClick() {
        boolean b = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < min_click_delay_time) {
            b = true;
        }
        lastClickTime = curClickTime;
        return b;
    }

    private static long lastClickTime;

    /**
     * Click debounce window in milliseconds.
     */
    private static long min_click_delay_time = 500;

    public void checkUpdate(Activity activity) {

        // The result arrives asynchronously in UpdateCallBack, which keeps the activity so it can
        // show the update dialog.
        JosApps.getAppUpdateClient(activity).checkAppUpdate(activity, new UpdateCallBack(activity));
    }


    /**
     * Only onUpdateInfo can act; the other three callbacks only log.
     */
    private static class UpdateCallBack implements CheckUpdateCallBack {

        private Activity apiActivity;

        private UpdateCallBack(Activity apiActivity) {
            this.apiActivity = apiActivity;
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            if (intent != null) {
                // Only an ApkUpgradeInfo under this key opens the update dialog; a missing or
                // differently typed extra is logged, and a null intent is ignored.
                Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                if (info instanceof ApkUpgradeInfo) {
                    Log.d("eltator","check update success");
                    JosApps.getAppUpdateClient(apiActivity).showUpdateDialog(apiActivity, (ApkUpgradeInfo) info, false);
                } else {
                    Log.d("eltator","check update failed");
                }
            }
        }

        @Override
        public void onMarketInstallInfo(Intent intent) {
            Log.w("AppUpdateManager", "info not instanceof ApkUpgradeInfo");
            Log.d("eltator","check update failed");
        }

        @Override
        public void onUpdateStoreError(int errCode) {
            Log.d("eltator","check update failed");
        }

        @Override
        public void onMarketStoreError(int errorCode) {
            Log.d("eltator","check update failed");
        }
    }

    /**
     * Reports a completed purchase to the server for verification
     */
    static class OrderTask extends AsyncTask<String, Void, String> {
        /**
         * Server endpoint for the purchase report, passed to getGoogleResult as its url argument.
         */
        private String url = BaseService.HUAWEI_PAY_URL;
        private String order;
        private String signedData;
        private String signature;
        private String TAG = "eltator";
        private Activity mActivity;

        public OrderTask(Activity activity,String order, String signedData, String signature) {
            this.order = order;
            this.signedData = signedData;
            this.signature = signature;
            mActivity = activity;
        }

        @Override
        protected String doInBackground(String... args) {
            // The pay status goes to PAY_END before the report is sent, whatever the server later
            // answers.
            Log.i(TAG, "yanzhegn pay end,change paystute to end");
            TwPlatform.PAY_STUTE = TwPlatform.PAY_END;
            try {
                PayService.getInstance().getGoogleResult(TwBaseInfo.gAppId, TwBaseInfo.gAppKey, order, signedData, signature, url, new HttpRequestCallBack() {
                    @Override
                    public void httpRequestCallBackListener(String res) {
                        try {
                            // A code of 200 reports -63 and, when a data object is present and an
                            // activity was given, logs a Firebase purchase event; any other code
                            // reports -62.
                            JSONObject jsonRes = new JSONObject(res);
                            if (jsonRes.getInt("code") == 200) {
                                Log.i(TAG, "pay shangbao success");
                                if (TwCallBack.getInstance().getCallBackListener() != null) {
                                    TwCallBack.getInstance().getCallBackListener().onPayResult(-63);
                                }

                                if (mActivity != null && jsonRes.optJSONObject("data") != null) {
                                    FirebaseControl.getInstance().purchaseEvent(mActivity, jsonRes);
                                }
                            } else {
                                if (TwCallBack.getInstance().getCallBackListener() != null) {
                                    TwCallBack.getInstance().getCallBackListener().onPayResult(-62);
                                }
                                Log.i(TAG, "pay shangbao fail msg=" + jsonRes.getString("message"));
                            }
                        } catch (Throwable t) {
                            if (TwCallBack.getInstance().getCallBackListener() != null) {
                                TwCallBack.getInstance().getCallBackListener().onPayResult(-62);
                            }
                            t.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The returned status is always "-1", and onPostExecute only calls super, so the
            // result is carried only through the callback listener.
            String status = "-1";
            return status;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
        }
    }


    /**
     * Only does something after signIn or signInCode has created mAuthManager; both outcomes are
     * only logged.
     */
    private void signOut() {
        if (mAuthManager == null) {
            return;
        }
        Task<Void> task = mAuthManager.signOut();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.i(TAG, "signOut Success");
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.i(TAG, "signOut fail");
            }
        });
    }

    /**
     * Checks whether the IAP environment is ready, then creates the purchase
     *
     * @param activity The context
     * @param productId       The product ID
     * @param orderId  The order ID
     */
    public void queryIsReady(final Activity activity, final String productId, final String orderId) {
        // While an order is in flight, a second request only shows the tw_donot_order string,
        // found by resource name.
        if (!ordering) {
            TwControlCenter.getInstance().showDialog();
            ordering = true;
            IapRequestHelper.isEnvReady(Iap.getIapClient(activity), new IapApiCallback<IsEnvReadyResult>() {
                @Override
                public void onSuccess(IsEnvReadyResult result) {
                    // Any successful environment check goes straight to createPurchase; the
                    // result's contents are not read.
                    createPurchase(activity, productId, orderId);
                }

                @Override
                public void onFail(Exception e) {
                    if (e instanceof IapApiException) {
                        IapApiException exception = (IapApiException) e;
                        Log.e(TAG, "isEnvReady fail, " + exception.getStatusCode());
                        TwControlCenter.getInstance().uploadLog("huawei pay fail isEnvReady fail, errorCode =" + exception.getStatusCode() + "orderId= " + orderId);
                    } else {
                        TwControlCenter.getInstance().uploadLog("huawei pay fail isEnvReady fail orderId = " + orderId);
                    }
                    // On failure the guard and dialog are cleared here, because createPurchase,
                    // which would otherwise clear them, never runs.
                    ordering = false;
                    TwControlCenter.getInstance().cancelDialog();
                    ExceptionHandle.handle(activity, e);
                }
            });
        } else {
            ToastUtils.toastShow(activity, activity.getString(UtilCom.getIdByName(activity, "string", "tw_donot_order")));
        }
    }

    public void getCurrentPlayer(final Activity activity) {
        // Casts the client to PlayersClientImpl to call getCurrentPlayer on it.
        Task<Player> task = ((PlayersClientImpl) Games.getPlayersClient(activity)).getCurrentPlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                Log.d(TAG, "display:" + player.getDisplayName() + "\n"
                        + "playerId:" + player.getPlayerId() + "\n"
                        + "playerLevel:" + player.getLevel() + "\n"
                        + "timestamp:" + player.getSignTs() + "\n"
                        + "playerSign:" + player.getPlayerSign()
                );
                // player id
                playerId = player.getPlayerId();
                //上报游戏开始数据
                gameBegin(activity);

                // The no-argument Handler binds to the looper of the thread running this callback,
                // so gamePlayExtra runs there and not on the Timer thread.
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        //固定间隔重复上报
                        gamePlayExtra(activity);

                    }

                };

                // Runs on the Timer's background thread and only posts an empty message, leaving
                // the actual request to the handler.
                TimerTask task = new TimerTask() {
                    public void run() {
                        Message message = new Message();
                        handler.sendMessage(message);
                    }
                };
                Timer timer = new Timer();
                // The first report comes after 900000 ms and then every 900000 ms; each successful
                // getCurrentPlayer starts another Timer and replaces handler.
                timer.schedule(task, HEARTBEAT_TIME, HEARTBEAT_TIME); //首次延时与重复间隔均为 HEARTBEAT_TIME
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Log.d(TAG, "rtnCode:" + apiException.getStatusCode());
                }
            }
        });
    }

    //上报游戏开始事件
    public void gameBegin(Activity activity) {
        if (!TextUtils.isEmpty(playerId)) {
            // A fresh random transaction id is made for each GAMEBEGIN event.
            String transactionId = UUID.randomUUID().toString(); // The transaction ID for an event.
            String eventID = "GAMEBEGIN"; // The event ID.
            Task<String> task = Games.getPlayersClient(activity).submitPlayerEvent(playerId, transactionId, eventID);
            task.addOnSuccessListener(new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String traceId) {
                    if (traceId == null) {
                        Log.d(TAG, "jsonRequest is null");
                        return;
                    }
                    try {
                        // The success value is parsed as JSON and its transactionId becomes
                        // sessionId; if parsing fails, sessionId keeps its previous value.
                        JSONObject retObject = new JSONObject(traceId);
                        sessionId = retObject.getString("transactionId");
                    } catch (JSONException e) {
                        Log.d(TAG, "parse jsonArray meet json exception");
                        return;
                    }
                    Log.d(TAG, "submitPlayerEvent traceId: " + traceId);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    if (e instanceof ApiException) {
                        ApiException apiException = (ApiException) e;
                        Log.d(TAG, "rtnCode:" + apiException.getStatusCode());
                    }
                }
            });
        } else {
            Log.d(TAG, "GetCurrentPlayer first.");
        }
    }

    public void gamePlayExtra(Activity activity) {
        if (TextUtils.isEmpty(playerId)) {
            Log.d(TAG, "GetCurrentPlayer first.");
            return;
        }
        // Uses whatever sessionId holds right now, which is still null if the gameBegin response
        // has not arrived or did not parse.
        Task<PlayerExtraInfo> task = Games.getPlayersClient(activity).getPlayerExtraInfo(sessionId);
        task.addOnSuccessListener(new OnSuccessListener<PlayerExtraInfo>() {
            @Override
            public void onSuccess(PlayerExtraInfo extra) {
                if (extra != null) {
                    Log.d(TAG, "IsRealName: " + extra.getIsRealName()
                            + ", IsAdult: " + extra.getIsAdult()
                            + ", PlayerId: " + extra.getPlayerId()
                            + ", PlayerDuration: " + extra.getPlayerDuration());
                } else {
                    Log.d(TAG, "Player extra info is empty.");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    Log.d(TAG, "rtnCode:" + apiException.getStatusCode());
                }
            }
        });
    }

    /*华为oaid*/
    public String getOaid(final Activity context, OaidCallback callback) {
        AdvertisingIdClient.Info oaidInfo = null;
        // Invalid input returns "" without calling the callback.
        if (context == null || callback == null) {
            Log.e(TAG, "invalid input param");
            return "";
        }
        // A cached OAID is returned at once and the callback is called synchronously with the
        // cached limit-tracking flag.
        if (!TextUtils.isEmpty(OAID)) {
            callback.onSuccuss(OAID, isLimitAdTrackingEnabled);
            return OAID;
        }
        try {
            oaidInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (null != oaidInfo) {
                // The callback runs before the cache fields are set, so a getOaid call made from
                // inside the callback queries again.
                callback.onSuccuss(oaidInfo.getId(), oaidInfo.isLimitAdTrackingEnabled());
                OAID = oaidInfo.getId();
                isLimitAdTrackingEnabled = oaidInfo.isLimitAdTrackingEnabled();
                return OAID;
            } else {
                callback.onFail("oaid is null");
            }
        } catch (IOException e) {
            Log.e(TAG, "getAdvertisingIdInfo IOException");
            callback.onFail("getAdvertisingIdInfo IOException  " + e.getMessage());
        }
        // "" is returned after onFail when the lookup gives null or throws IOException.
        return "";
    }
}
