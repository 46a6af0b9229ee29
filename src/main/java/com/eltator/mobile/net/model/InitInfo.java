/*
 * Holds the page URLs from the init response in a lazily created singleton. setData wraps the
 * JSON, and the getters on Data read fields by name on demand.
 */
package com.eltator.mobile.net.model;

import org.json.JSONObject;

/**
 * 初始化接口返回的页面地址
 */
public class InitInfo {
    private static InitInfo instance;
    /**
     * Null until setData runs, so the getters can only be reached after init.
     */
    public Data data;

    public static InitInfo getInstance() {
        if (instance == null) {
            instance = new InitInfo();
        }
        return instance;
    }

    public void setData(JSONObject json) {
        data = new Data(json);
    }

    public static class Data {
        private final JSONObject json;

        Data(JSONObject json) {
            this.json = json;
        }

        /**
         * optString returns an empty string for a missing key, so a URL that is absent reads as
         * "".
         */
        public String getFb_url() { return json.optString("fb_url"); }

        public String getFb_share_url() { return json.optString("fb_share_url"); }

        public String getFb_group_url() { return json.optString("fb_group_url"); }

        public String getKf_url() { return json.optString("kf_url"); }

        public String getUser_center_url() { return json.optString("user_center_url"); }

        public String getGift_url() { return json.optString("gift_url"); }

        public String getForget_pwd_url() { return json.optString("forget_pwd_url"); }
    }
}
