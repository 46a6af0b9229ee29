// Stand-in for HMS HUAWEI ID's params builder; not the real library.
package com.huawei.hms.support.hwid.request;

public class HuaweiIdAuthParamsHelper {
    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams p) { }
    public HuaweiIdAuthParams createParams() { return new HuaweiIdAuthParams(); }
}
