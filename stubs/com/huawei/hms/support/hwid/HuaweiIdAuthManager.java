// Stand-in for HMS HUAWEI ID (keeps the signed-in account); not the real library.
package com.huawei.hms.support.hwid;
import android.app.Activity;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;

public class HuaweiIdAuthManager {
    public static AuthHuaweiId account;
    public static AccountAuthService getService(Activity a, HuaweiIdAuthParams p) { return new AccountAuthService(); }
}
