// Stand-in for HMS Account's params builder; not the real library.
package com.huawei.hms.support.account.request;

/**
 * Every setter is ignored; createParams returns empty params.
 */
public class AccountAuthParamsHelper {
    public AccountAuthParamsHelper(AccountAuthParams p) { }
    public AccountAuthParamsHelper setIdToken() { return this; }
    public AccountAuthParamsHelper setAccessToken() { return this; }
    public AccountAuthParamsHelper setProfile() { return this; }
    public AccountAuthParamsHelper setAuthorizationCode() { return this; }
    public AccountAuthParams createParams() { return new AccountAuthParams(); }
}
