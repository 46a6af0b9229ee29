/*
 * Maps a Huawei IAP exception to its status code, and shows a readable toast for four known codes.
 */
package com.eltator.mobile.huawei;

import android.app.Activity;

import com.eltator.mobile.log.Log;
import com.eltator.mobile.statistics.util.ToastUtils;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.OrderStatusCode;

public class ExceptionHandle {
    /**
     * 非 IapApiException 返回 0, 否则返回其状态码
     */
    public static int handle(Activity activity, Exception e) {
        // Any other exception, including null, returns 0 with no toast.
        if (!(e instanceof IapApiException)) {
            return 0;
        }
        int code = ((IapApiException) e).getStatusCode();
        Log.i("eltator", "iap returnCode: " + code);
        String msg = null;
        switch (code) {
            case OrderStatusCode.ORDER_STATE_CANCEL:
                msg = "Order has been canceled!";
                break;
            case OrderStatusCode.ORDER_HWID_NOT_LOGIN:
                msg = "Please sign in to your HUAWEI ID.";
                break;
            case OrderStatusCode.ORDER_PRODUCT_OWNED:
                msg = "You already own this product.";
                break;
            case OrderStatusCode.ORDER_ACCOUNT_AREA_NOT_SUPPORTED:
                msg = "This is unavailable in your country/region.";
                break;
        }
        // Codes outside the four cases are logged and returned without a toast; an unknown code
        // comes back unchanged.
        if (msg != null) {
            ToastUtils.toastShow(activity, msg);
        }
        return code;
    }
}
