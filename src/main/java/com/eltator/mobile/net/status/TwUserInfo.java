/*
 * Singleton that holds the signed-in user's id, name, token, type, account-creation flag and
 * white-list flag, all starting empty. clear() swaps in a fresh instance instead of resetting
 * fields. Code must therefore re-fetch through getInstance() after clearing, because a reference
 * kept from before still shows the old user.
 */
package com.eltator.mobile.net.status;

/**
 * 当前登录的用户
 */
public class TwUserInfo {
    private static TwUserInfo instance;
    private String uid = "";
    private String userName = "";
    private String token = "";
    private String type = "";
    private String createAccount = "";
    private String whiteListFlag = "";

    public static TwUserInfo getInstance() {
        if (instance == null) {
            instance = new TwUserInfo();
        }
        return instance;
    }

    public void clear() {
        // Replaces the static instance and leaves the old object untouched; this is why the
        // account tests read the uid through getInstance after logout.
        instance = new TwUserInfo();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCreateAccount(String createAccount) {
        this.createAccount = createAccount;
    }

    public String getWhiteListFlag() {
        return whiteListFlag;
    }

    public void setWhiteListFlag(String whiteListFlag) {
        this.whiteListFlag = whiteListFlag;
    }
}
