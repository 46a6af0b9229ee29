/*
 * Carries out the SDK's HTTP work. params supplies the common form fields each request starts
 * from. post encodes a map as a URL-encoded form body, sends it and passes the first line of the
 * answer to the callback. requestUserInfo uses post to refresh TwUserInfo from the saved account.
 */
package com.eltator.mobile;

import android.content.Context;

import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.service.BaseService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.utils.ImageUtils;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * SDK的网络请求: 表单POST, 在调用线程上执行
 */
public class TwHttpRequestCenter {
    private static TwHttpRequestCenter instance;

    public static TwHttpRequestCenter getInstance() {
        if (instance == null) {
            instance = new TwHttpRequestCenter();
        }
        return instance;
    }

    /**
     * Each call builds a new HttpParamsCommon and returns its common parameters.
     */
    public Map<String, String> params() {
        return new HttpParamsCommon().createCommonParams();
    }

    /**
     * Blocking call: Android forbids network I/O on the main thread, so callers must be off it.
     * The callback runs exactly once, on this same thread, even when the request fails.
     */
    public void post(String url, Map<String, String> params, HttpRequestCallBack callBack) {
        String result = "";
        // Any failure from here on, such as an unreachable host, leaves result as "".
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Example: {a="1 2", b=null} gives a=1+2&b=, in the map's iteration order.
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream os = conn.getOutputStream();
            os.write(body.toString().getBytes("UTF-8"));
            os.close();
            // A status other than 200 also delivers "".
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                // Only the first line of the body is read, so an answer must fit on one line.
                result = reader.readLine();
                reader.close();
            }
        } catch (Exception e) {
            Log.e("eltator", "request fail " + url + " " + e);
        }
        Log.i("eltator", url + " -> " + result);
        // readLine returns null for an empty body; it is mapped to "" so callbacks never receive
        // null.
        callBack.httpRequestCallBackListener(result == null ? "" : result);
    }

    /**
     * 用本地保存的账号刷新用户信息, 失败时记录登录错误
     */
    public void requestUserInfo(Context context) {
        Map<String, String> params = params();
        // These are the same keys that accountDialog writes after an upgrade.
        params.put("username", ImageUtils.getStringKeyForValue(context, "eltator_account"));
        params.put("password", ImageUtils.getStringKeyForValue(context, "eltator_password"));
        post(BaseService.USER_INFO_URL, params, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    // Only an explicit non-200 code sets the login error flag; an unparseable
                    // answer or a missing code is only logged.
                    if (json.getInt("code") != 200) {
                        TwBaseInfo.isLoginError = true;
                        return;
                    }
                    JSONObject data = json.getJSONObject("data");
                    TwUserInfo user = TwUserInfo.getInstance();
                    // uid, username and token must be present; the white-list flag is optional.
                    user.setUid(data.getString("uid"));
                    user.setUserName(data.getString("username"));
                    user.setToken(data.getString("token"));
                    user.setWhiteListFlag(data.optString("whiteListFlag"));
                } catch (Exception e) {
                    Log.e("eltator", "requestUserInfo fail " + e);
                }
            }
        });
    }
}
