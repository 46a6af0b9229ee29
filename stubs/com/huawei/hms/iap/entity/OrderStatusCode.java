// Stand-in for HMS IAP's result codes; not the real library.
package com.huawei.hms.iap.entity;

public interface OrderStatusCode {
    int ORDER_STATE_SUCCESS = 0;
    int ORDER_STATE_FAILED = -1;
    int ORDER_STATE_CANCEL = 60000;
    int ORDER_HWID_NOT_LOGIN = 60050;
    int ORDER_PRODUCT_OWNED = 60051;
    int ORDER_ACCOUNT_AREA_NOT_SUPPORTED = 60054;
}
