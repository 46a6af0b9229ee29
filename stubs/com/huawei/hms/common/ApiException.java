// Stand-in for HMS ApiException; not the real library.
package com.huawei.hms.common;
import com.huawei.hms.support.api.client.Status;

public class ApiException extends Exception {
    final int code;
    public ApiException(Status s) { super("status " + s.getStatusCode()); code = s.getStatusCode(); }
    public int getStatusCode() { return code; }
}
