/*
 * Central singleton through which the game talks to the SDK backend: it stores app info and the
 * current activity, posts form requests through TwHttpRequestCenter, and turns the answers into
 * logins, registration, account upgrades, logout, bind queries and reports. Every login-type
 * answer passes through parse, which yields the data object only for code 200 and otherwise can
 * show a toast. Successful logins all end in loginOk, which records the login type, closes the
 * login dialog fragment and hands the session to TwLoginControl. The web entries take their
 * addresses from the init answer stored by doInit and open them with uid and token appended.
 * inital has to run first, then setContext, since act() reads the activity from the app info that
 * inital hands to UtilCom.
 */
package com.eltator.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.eltator.mobile.base.TwAppInfo;
import com.eltator.mobile.custom.CustProgressDialog;
import com.eltator.mobile.floatView.TwFloatView;
import com.eltator.mobile.haiwai.TwCallBack;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.model.InitInfo;
import com.eltator.mobile.net.service.BaseService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.statistics.util.ToastUtils;
import com.eltator.mobile.utils.ImageUtils;
import com.eltator.mobile.utils.UtilCom;

import org.json.JSONObject;

import java.util.Map;

/**
 * SDK 中枢: 服务器请求, 登录注册, 网页入口
 */
public class TwControlCenter {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static TwControlCenter instance;
    /**
     * Progress dialog supplied through setmDialog; doInit dismisses it when the init answer
     * arrives, and showDialog and cancelDialog do nothing while it is null.
     */
    private Dialog mDialog;

    public static TwControlCenter getInstance() {
        if (instance == null) {
            instance = new TwControlCenter();
        }
        return instance;
    }

    /**
     * 解析服务器应答: code 200 时返回 data, 否则 null; ctx 不为空时提示原因
     */
    public JSONObject parse(Context ctx, String res) {
        // Default toast text, kept when the answer is not JSON at all, such as the empty string a
        // failed request delivers.
        String msg = str(ctx, "tw_net_error");
        try {
            JSONObject json = new JSONObject(res);
            // A code-200 answer without data still counts as success: {"code":200} yields an empty
            // object, so callers only test for null.
            if (json.optInt("code") == 200) {
                return json.has("data") ? json.getJSONObject("data") : new JSONObject();
            }
            // Example: {"code":500,"message":"x"} leaves msg as x, which is toasted before null is
            // returned.
            msg = json.optString("message");
        } catch (Exception e) {
            Log.e("eltator", "bad answer: " + res);
        }
        // Callers pass a null context for background calls so that failures stay silent.
        if (ctx != null) ToastUtils.toastShow(ctx, msg);
        return null;
    }

    /**
     * Looks up a string resource by its name; without a context it returns the empty string and
     * does not touch resources.
     */
    private static String str(Context ctx, String name) {
        return ctx == null ? "" : ctx.getString(UtilCom.getIdByName(ctx, "string", name));
    }

    /**
     * Common form fields fetched afresh for each request, so each caller can add its own keys.
     */
    private Map<String, String> params() {
        return TwHttpRequestCenter.getInstance().params();
    }

    private void post(String url, Map<String, String> params, HttpRequestCallBack callBack) {
        TwHttpRequestCenter.getInstance().post(url, params, callBack);
    }

    /**
     * Activity held in UtilCom's app info and set by setContext; used to open pages and as the
     * context for calls that receive none.
     */
    private Activity act() {
        return UtilCom.getInfo().getActivity();
    }

    /**
     * Must run before setContext and before any request: it hands the app info to UtilCom and
     * copies id, key and SDK version into TwBaseInfo, where GooglePlay reads id and key for
     * verification.
     */
    public void inital(TwAppInfo info) {
        UtilCom.setInfo(info);
        TwBaseInfo.gAppId = info.getAppId();
        TwBaseInfo.gAppKey = info.getAppKey();
        TwBaseInfo.gsdkVersion = info.getSdkVersion();
    }

    public void setContext(Activity activity) {
        UtilCom.getInfo().setActivity(activity);
        UtilCom.getInfo().setCtx(activity);
    }

    /**
     * post completes on the calling thread, so the callback below has already run by the time
     * doInit returns.
     */
    public void doInit(Activity activity) {
        post(BaseService.INIT_URL, params(), new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String res) {
                // A null context means a failed init shows no toast, only onInitResult(false).
                JSONObject data = parse(null, res);
                cancelDialog();
                // Only a successful answer stores InitInfo and marks the platform as initialised;
                // the page addresses used by showPage come from this data.
                if (data != null) {
                    InitInfo.getInstance().setData(data);
                    TwPlatform.getInstance().isAPPinit = true;
                }
                // The game is told the outcome in both cases.
                TwCallBack.getInstance().getCallBackListener().onInitResult(data != null);
            }
        });
    }

    public void setmDialog(CustProgressDialog dialog) {
        mDialog = dialog;
    }

    public void showDialog() {
        if (mDialog != null) mDialog.show();
    }

    public void cancelDialog() {
        if (mDialog != null) mDialog.dismiss();
    }

    /**
     * Sends a message to the log endpoint; the answer is only written to the local log.
     */
    public void uploadLog(String msg) {
        Map<String, String> params = params();
        params.put("msg", msg);
        post(BaseService.LOG_URL, params, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String res) {
                Log.i("eltator", "log " + res);
            }
        });
    }

    public void eventTrack(Context ctx, final String event) {
        // With tracking switched off in TwPlatform, no request is made at all.
        if (!TwPlatform.getInstance().isEventTrack) return;
        Map<String, String> params = params();
        params.put("event_name", event);
        post(BaseService.EVENT_URL, params, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String res) {
                Log.i("eltator", event + " " + res);
            }
        });
    }

    /**
     * 登录类成功: 记录登录方式, 关闭登录框, 交给 TwLoginControl
     */
    private void loginOk(Context ctx, JSONObject data, String password, String type) {
        // ctx must be an Activity, because both this call and removeFragment cast it.
        TwPlatform.getInstance().setLoginType((Activity) ctx, type);
        TwUserInfo.getInstance().setWhiteListFlag(data.optString("whiteListFlag"));
        // Closes the login dialog fragment, if one is shown, before the success is reported.
        removeFragment((Activity) ctx, "twLoginDialog");
        TwLoginControl.getInstance().loginSuccess(ctx, data.optString("uid"), data.optString("username"), password, data.optString("token"), type);
    }

    /**
     * Logs in with account and password. On failure parse toasts the reason, and when auto is set
     * TwCallBack.eltatorLogin is also called with the activity.
     */
    public void userAutologin(final Context ctx, String account, final String password, final boolean auto) {
        Map<String, String> params = params();
        params.put("username", account);
        params.put("password", password);
        post(BaseService.LOGIN_URL, params, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String res) {
                JSONObject data = parse(ctx, res);
                if (data != null) {
                    // Account logins are recorded with login type "1".
                    loginOk(ctx, data, password, "1");
                } else if (auto) {
                    TwCallBack.getInstance().eltatorLogin((Activity) ctx);
                }
            }
        });
    }

    /**
     * Logs in with a third-party identity; type is sent to the server and is also stored as the
     * login type.
     */
    public void thirdLogin(final Context ctx, final String type, String openid, String token) {
        Map<String, String> params = params();
        params.put("type", type);
        params.put("openid", openid);
        params.put("access_token", token);
        params.put("createAccount", TwBaseInfo.createAccount);
        post(BaseService.THIRD_LOGIN_URL, params, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String res) {
                JSONObject data = parse(ctx, res);
                // These logins have no password, so an empty one is passed on.
                if (data != null) loginOk(ctx, data, "", type);
            }
        });
    }

    public String getAccount(Context ctx) {
        return ImageUtils.getStringKeyForValue(ctx, "eltator_account");
    }

    /**
     * Registers without any user input: the request uses the registration field set, and the
     * password to keep comes from the server answer.
     */
    public void fastRegister() {
        // Captured before posting, so the callback uses this same activity for toasts and login
        // handling.
        final Activity activity = act();
        post(BaseService.FAST_REGISTER_URL, new HttpParamsCommon().createRegistParams(), new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String res) {
                JSONObject data = parse(activity, res);
                if (data != null) loginOk(activity, data, data.optString("password"), "1");
            }
        });
    }

    /**
     * ctx must be an Activity.
     */
    public void register(Context ctx) {
        accountDialog((Activity) ctx, false);
    }

    public void enterAccountUpgrade(Activity activity) {
        accountDialog(activity, true);
    }

    /**
     * 账号+密码输入框: 注册新账号, 或给当前(游客) uid 升级账号; 失败时保持打开
     */
    private void accountDialog(final Activity activity, final boolean upgrade) {
        // Two plain fields stacked vertically; the second one masks its input as a password.
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(activity);
        final EditText pwd = new EditText(activity);
        name.setHint(str(activity, "tw_account"));
        pwd.setHint(str(activity, "tw_password"));
        pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(name);
        layout.addView(pwd);
        // The positive button gets a null listener here and is wired only after show(), because
        // getButton returns null before the dialog is shown.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(str(activity, upgrade ? "tw_upgrade" : "tw_register"))
                .setView(layout).setPositiveButton(str(activity, "tw_ok"), null).setNegativeButton(str(activity, "tw_cancel"), null).show();
        // Setting the button's own click listener stops AlertDialog from closing on tap, so the
        // dialog stays open on empty input or a failed request.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is trimmed, but the password is taken exactly as typed.
                String account = name.getText().toString().trim();
                final String password = pwd.getText().toString();
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    ToastUtils.toastShow(activity, str(activity, "tw_input_empty"));
                    return;
                }
                // An upgrade sends the current session's common fields with the new credentials; a
                // registration starts from the registration field set.
                Map<String, String> params = upgrade ? params() : new HttpParamsCommon().createRegistParams();
                params.put("username", account);
                params.put("password", password);
                post(upgrade ? BaseService.UPGRADE_URL : BaseService.REGISTER_URL, params, new HttpRequestCallBack() {
                    @Override
                    public void httpRequestCallBackListener(String res) {
                        JSONObject data = parse(activity, res);
                        // On failure parse has already toasted, and the dialog stays open for
                        // another try.
                        if (data == null) return;
                        dialog.dismiss();
                        // A new account is logged in right away through loginOk.
                        if (!upgrade) {
                            loginOk(activity, data, password, "1");
                            return;
                        }
                        // An upgrade keeps the current uid and replaces the name, token and
                        // white-list flag with values from the answer.
                        TwUserInfo.getInstance().setUserName(data.optString("username"));
                        TwUserInfo.getInstance().setToken(data.optString("token"));
                        TwUserInfo.getInstance().setWhiteListFlag(data.optString("whiteListFlag"));
                        // Saves the new credentials under the keys that requestUserInfo reads, so
                        // later refreshes use the upgraded account.
                        ImageUtils.setSharePreferences(activity, "eltator_account", data.optString("username"));
                        ImageUtils.setSharePreferences(activity, "eltator_password", password);
                        // From now on the account is recorded with login type "1", like any
                        // account login.
                        TwPlatform.getInstance().setLoginType(activity, "1");
                        TwCallBack.getInstance().getCallBackListener().onAccountUpgrade(TwUserInfo.getInstance());
                    }
                });
            }
        });
    }

    /**
     * 网页地址, 已登录时带上 uid 与 token
     */
    private void showPage(String url) {
        TwUserInfo user = TwUserInfo.getInstance();
        // Example: page U with uid 12 and token ab opens as U?uid=12&token=ab, with the values
        // appended unencoded; with an empty uid, U opens unchanged.
        showWebCommon(TextUtils.isEmpty(user.getUid()) ? url : url + "?uid=" + user.getUid() + "&token=" + user.getToken());
    }

    public void showWebCommon(String url) {
        // ACTION_VIEW lets the system choose a handler for the address, launched from the activity
        // returned by act().
        act().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * This page and the following entries take their addresses from the init data that doInit
     * stored.
     */
    public void enterForgetPwAccountCenter(Context ctx) {
        showPage(InitInfo.getInstance().data.getForget_pwd_url());
    }

    public void showUserCenter(Activity activity) {
        showPage(InitInfo.getInstance().data.getUser_center_url());
    }

    public void showKF(Activity activity) {
        showPage(InitInfo.getInstance().data.getKf_url());
    }

    public void showGiftCenter() {
        showPage(InitInfo.getInstance().data.getGift_url());
    }

    public void requestFacebookGroup() {
        showPage(InitInfo.getInstance().data.getFb_group_url());
    }

    public void openGpShop(Activity activity) {
        // Opens this app's store listing, built from its package name.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
    }

    public void setScreenOrientation(int direction) {
        // Any value other than the two TwPlatform constants falls back to following the device
        // sensor.
        act().setRequestedOrientation(direction == TwPlatform.SCREEN_ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : direction == TwPlatform.SCREEN_ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    public void removeFragment(Activity activity, String tag) {
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, where commit would throw.
        if (fragment != null) activity.getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /**
     * Logs out on the server and clears the local session whatever the answer is.
     */
    public void logout(final Context ctx, final EltaTorCallBackListener.OnCallbackListener listener) {
        post(BaseService.LOGOUT_URL, params(), new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String res) {
                // A null context means no toast on failure.
                JSONObject data = parse(null, res);
                TwUserInfo.getInstance().clear();
                // Clears the saved login type; the user info above and the floating view below are
                // cleared as well.
                ImageUtils.setSharePreferences(ctx, "eltator_type", "");
                TwFloatView.getInstance().onDestroyFloatView();
                // The listener gets 200 when the server confirmed and -1 otherwise, together with
                // the raw answer text.
                listener.callback(data != null ? 200 : -1, res);
            }
        });
    }

    /**
     * Reads the saved auto-login flag.
     */
    public boolean isAutoLogin(Context ctx) {
        return ImageUtils.getStringKeyForBoolValue(ctx, "eltator_is_auto_login");
    }

    /**
     * 查询绑定信息 (google / facebook), showTip 时失败给出提示
     */
    public void checkBindInfo(final boolean showTip) {
        post(BaseService.BIND_INFO_URL, params(), new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String res) {
                // act() is needed only for the toast, so silent checks pass null instead.
                JSONObject data = parse(showTip ? act() : null, res);
                // The data object reaches the game as JSON text.
                if (data != null) TwCallBack.getInstance().getCallBackListener().onBindResult(data.toString());
            }
        });
    }

    /**
     * 上报角色数据 (appId, uid 已在公共参数中)
     */
    public void upDataToServer(String event, String appId, String type, int serverId, String serverName, String uid,
                               String roleId, String roleName, int roleLevel, int money) {
        Map<String, String> params = params();
        params.put("event_name", event);
        params.put("type", type);
        // Numbers are sent as decimal strings; for example, serverId 3 becomes "3".
        params.put("serverId", serverId + "");
        params.put("serverName", serverName);
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        params.put("roleLevel", roleLevel + "");
        params.put("money", money + "");
        post(BaseService.ROLE_URL, params, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String res) {
                Log.i("eltator", "role " + res);
            }
        });
    }
}
