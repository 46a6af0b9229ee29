/*
 * Receives the advertising id from AdvertisingIdClient on the main thread, or an empty string when
 * none was found.
 */
package com.eltator.mobile.haiwai;

public interface GaidListener {
    void getGaid(String gaid);
}
