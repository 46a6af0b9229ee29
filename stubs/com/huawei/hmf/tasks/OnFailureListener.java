// Stand-in for HMS tasks (failure listener); not the real library.
package com.huawei.hmf.tasks;

public interface OnFailureListener { void onFailure(Exception e); }

