/*
 * Reads the Google advertising id on a worker thread, because the Play services lookup blocks. It
 * stores the result in UtilCom.gaid and then reports it to a GaidListener on the main looper.
 */
package com.eltator.mobile.haiwai;

import android.os.Handler;
import android.os.Looper;

import com.eltator.mobile.log.Log;
import com.eltator.mobile.utils.UtilCom;

public class AdvertisingIdClient {

    /**
     * 在子线程读取 Google 广告 id, 存入 UtilCom.gaid 后在主线程回调 (没有时为 "")
     */
    public static void doInitGoogleAdId(final GaidListener listener) {
        new Thread() {
            @Override
            public void run() {
                // Stays empty when the lookup throws or returns a null id, so the listener is
                // always called.
                String gaid = "";
                try {
                    com.google.android.gms.ads.identifier.AdvertisingIdClient.Info info =
                            com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(UtilCom.getInfo().getCtx());
                    if (info.getId() != null) gaid = info.getId();
                } catch (Exception e) {
                    Log.e("eltator", "gaid error " + e);
                }
                // Written on the worker thread before the callback is posted, so the listener sees
                // the field already set.
                UtilCom.gaid = gaid;
                final String id = gaid;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.getGaid(id);
                    }
                });
            }
        }.start();
    }
}
