// Stand-in for HMS HUAWEI ID's account; not the real library.
package com.huawei.hms.support.hwid.result;

public class AuthHuaweiId {
    final String openId, displayName;
    AuthHuaweiId(String o, String d) { openId = o; displayName = d; }
    public String getOpenId() { return openId; }
    public String getDisplayName() { return displayName; }
}
