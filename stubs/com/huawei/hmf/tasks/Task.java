// Stand-in for HMS tasks (complete at once); not the real library.
package com.huawei.hmf.tasks;

public class Task<T> {
    final T result;
    final Exception error;
    public Task(T r, Exception e) { result = r; error = e; }
    public Task<T> addOnSuccessListener(OnSuccessListener<T> l) { if (error == null) l.onSuccess(result); return this; }
    public Task<T> addOnFailureListener(OnFailureListener l) { if (error != null) l.onFailure(error); return this; }
}
