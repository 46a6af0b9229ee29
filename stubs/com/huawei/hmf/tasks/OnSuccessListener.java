// Stand-in for HMS tasks (success listener); not the real library.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> { void onSuccess(T result); }

