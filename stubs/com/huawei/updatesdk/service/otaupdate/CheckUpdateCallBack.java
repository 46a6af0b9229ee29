// Stand-in for the HMS update SDK's check callback; not the real library.
package com.huawei.updatesdk.service.otaupdate;
import android.content.Intent;

public interface CheckUpdateCallBack {
    void onUpdateInfo(Intent i);
    void onMarketInstallInfo(Intent i);
    void onUpdateStoreError(int code);
    void onMarketStoreError(int code);
}
