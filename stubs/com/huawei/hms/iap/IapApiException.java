// Stand-in for HMS IAP's exception; not the real library.
package com.huawei.hms.iap;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public class IapApiException extends ApiException {
    public IapApiException(Status s) { super(s); }
}
