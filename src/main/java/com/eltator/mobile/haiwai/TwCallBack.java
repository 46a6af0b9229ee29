/*
 * Central bridge that passes SDK events to the game's TwCallBackListener, held in a lazily created
 * singleton. The game must call setEltatorCallback first, since every result method calls the
 * stored listener directly. eltatorLogin shows the login dialog unless one is already there.
 * Logout and account switch both run TwControlCenter.logout before notifying the game. doPay posts
 * an order request, then starts Huawei or Google billing with the returned order id, depending on
 * TwPlatform's SDK subject.
 */
package com.eltator.mobile.haiwai;

import android.app.Activity;

import com.eltator.mobile.EltaTorCallBackListener;
import com.eltator.mobile.HttpRequestCallBack;
import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwHttpRequestCenter;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.billing.GooglePlay;
import com.eltator.mobile.dialog.TwLoginDialog;
import com.eltator.mobile.huawei.HuaweiPlayControl;
import com.eltator.mobile.net.model.TwPayParams;
import com.eltator.mobile.net.service.BaseService;
import com.eltator.mobile.net.status.TwUserInfo;

import org.json.JSONObject;

import java.util.Map;

/**
 * 把 SDK 的结果交给游戏
 */
public class TwCallBack {
    private static TwCallBack instance;
    /**
     * Set only by setEltatorCallback; the activity argument there is not kept.
     */
    private TwCallBackListener listener;

    /**
     * Callbacks on the game side; onPayResult receives -62 when the order reply cannot be used.
     */
    public interface TwCallBackListener {
        void onInitResult(boolean success);

        void onLoginResult(TwUserInfo twUserInfo);

        void onBindResult(String s);

        void onPayResult(int payCode);

        void onAccountUpgrade(TwUserInfo twUserInfo);

        void onLogoutResult();

        void onSwitchAccount();
    }

    public static TwCallBack getInstance() {
        if (instance == null) {
            instance = new TwCallBack();
        }
        return instance;
    }

    public void setEltatorCallback(Activity activity, TwCallBackListener listener) {
        this.listener = listener;
    }

    public TwCallBackListener getCallBackListener() {
        return listener;
    }

    /**
     * 显示登录框 (已显示时不再打开)
     */
    public void eltatorLogin(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Looks up the same tag that show uses below, so a dialog already added under
                // "twLoginDialog" is not shown a second time.
                if (activity.getFragmentManager().findFragmentByTag("twLoginDialog") == null) {
                    new TwLoginDialog().show(activity.getFragmentManager(), "twLoginDialog");
                }
            }
        });
    }

    public void onLoginResult() {
        listener.onLoginResult(TwUserInfo.getInstance());
    }

    public void logout(Activity activity) {
        TwControlCenter.getInstance().logout(activity, new EltaTorCallBackListener.OnCallbackListener() {
            @Override
            public void callback(int code, String msg) {
                // The game is told about the logout whatever code and msg the call returns.
                listener.onLogoutResult();
            }
        });
    }

    public void onSwitchAccountResult(Activity activity) {
        TwControlCenter.getInstance().logout(activity, new EltaTorCallBackListener.OnCallbackListener() {
            @Override
            public void callback(int code, String msg) {
                // An account switch is a logout followed by onSwitchAccount instead of
                // onLogoutResult.
                listener.onSwitchAccount();
            }
        });
    }

    public void clearLoginStatus(Activity activity) {
        // Clears TwUserInfo locally; no logout request is sent and the listener is not called.
        TwUserInfo.getInstance().clear();
    }

    /**
     * 下单, 拿到订单号后交给 Google / 华为支付
     */
    public void doPay(final Activity activity, final TwPayParams pay) {
        // Starts from the shared base parameters and adds every field of the pay request.
        Map<String, String> params = TwHttpRequestCenter.getInstance().params();
        params.put("productId", pay.getProductId());
        params.put("cpOrderId", pay.getCpOrderId());
        params.put("serverId", pay.getServerId());
        params.put("serverName", pay.getServerName());
        params.put("roleId", pay.getRoleId());
        params.put("roleName", pay.getRoleName());
        params.put("roleLevel", pay.getRoleLevel());
        params.put("ext1", pay.getExt1());
        params.put("ext2", pay.getExt2());
        params.put("ext3", pay.getExt3());
        params.put("userName", pay.getUserName());
        params.put("gameId", pay.getGameId());
        params.put("plat", pay.getPlat());
        TwHttpRequestCenter.getInstance().post(BaseService.ORDER_URL, params, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String res) {
                // Marks the order fetch as finished before parsing, so this state changes whether
                // or not the reply is usable.
                TwPlatform.GETORDER_STATU = TwPlatform.GETORDER_END;
                JSONObject data = TwControlCenter.getInstance().parse(activity, res);
                // A null parse result means the reply was unusable: the game gets -62 and no
                // billing flow starts.
                if (data == null) {
                    listener.onPayResult(-62);
                    return;
                }
                // Set only after a good order reply, just before billing starts.
                TwPlatform.PAY_STUTE = TwPlatform.PAY_BEGIN;
                String orderId = data.optString("order_id");
                String subject = TwPlatform.getInstance().getSdkSubject();
                // Either Huawei subject sends the purchase through HuaweiPlayControl; any other
                // subject, including null, goes to Google Play.
                if (TwPlatform.QH_HUAWEI.equals(subject) || TwPlatform.TW_HUAWEI.equals(subject)) {
                    TwPlatform.CTRL_TYPE = TwPlatform.CTRL_HUAWEI_PAY; // 支付页的结果交给 HuaweiApiControl
                    HuaweiPlayControl.getInstance().queryIsReady(activity, pay.getProductId(), orderId);
                } else {
                    GooglePlay.getInstance().pay(activity, pay.getProductId(), orderId);
                }
            }
        });
    }
}
