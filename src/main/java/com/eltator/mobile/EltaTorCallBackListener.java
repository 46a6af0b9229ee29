/*
 * Callback that receives a result code and a message.
 */
package com.eltator.mobile;

public class EltaTorCallBackListener {
    public interface OnCallbackListener {
        void callback(int code, String msg);
    }
}
