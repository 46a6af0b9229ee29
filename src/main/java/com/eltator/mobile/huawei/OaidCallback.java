/*
 * Receives the OAID and its limit-tracking flag on success, or an error message on failure.
 */
package com.eltator.mobile.huawei;

public interface OaidCallback {
    void onSuccuss(String oaid, boolean isLimitTracking);

    void onFail(String error);
}
