// Stand-in for HMS Account; not the real library.
package com.huawei.hms.support.account;
import android.app.Activity;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.service.AccountAuthService;

public class AccountAuthManager {
    public static AccountAuthService getService(Activity a, AccountAuthParams p) { return new AccountAuthService(); }
}
