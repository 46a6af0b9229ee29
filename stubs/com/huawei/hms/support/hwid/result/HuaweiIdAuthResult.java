// Stand-in for HMS HUAWEI ID's sign-in result (from the screen's JSON); not the real library.
package com.huawei.hms.support.hwid.result;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the SDK's class, parsing a success status here also records the account in
 * HuaweiIdAuthManager.account.
 */
public class HuaweiIdAuthResult {
    String json;
    Status status;
    AuthHuaweiId huaweiId;
    public HuaweiIdAuthResult fromJson(String s) throws JSONException {
        JSONObject o = new JSONObject(s), id = o.optJSONObject("huaweiId");
        json = s;
        status = new Status(o.getJSONObject("status").getInt("statusCode"), null);
        if (id != null) huaweiId = new AuthHuaweiId(id.getString("openId"), id.optString("displayName"));
        if (status.getStatusCode() == 0) HuaweiIdAuthManager.account = huaweiId;
        return this;
    }
    public String toJson() { return json; }
    public Status getStatus() { return status; }
    public AuthHuaweiId getHuaweiId() { return huaweiId; }
}
