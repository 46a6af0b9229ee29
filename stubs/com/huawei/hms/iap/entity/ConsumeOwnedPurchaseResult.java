// Stand-in for HMS IAP's consume result; not the real library.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult { }
