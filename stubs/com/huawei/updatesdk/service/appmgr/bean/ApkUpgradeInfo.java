// Stand-in for the HMS update SDK's update info; not the real library.
package com.huawei.updatesdk.service.appmgr.bean;

public class ApkUpgradeInfo implements java.io.Serializable { }
