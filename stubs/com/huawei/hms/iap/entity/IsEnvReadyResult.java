// Stand-in for HMS IAP's environment check result; not the real library.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult { }
