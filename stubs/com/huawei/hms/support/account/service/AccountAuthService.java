// Stand-in for HMS Account's service (sign-in screen for result); not the real library.
package com.huawei.hms.support.account.service;
import android.content.Intent;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;

public class AccountAuthService {
    public Intent getSignInIntent() { return new Intent("com.huawei.hms.account.SIGN_IN"); }
    public Task<Void> signOut() {
        HuaweiIdAuthManager.account = null;
        return new Task<>(null, null);
    }
}
