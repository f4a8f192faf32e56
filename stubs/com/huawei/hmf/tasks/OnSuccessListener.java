// Stand-in for com.huawei.hmf.tasks.OnSuccessListener of Huawei HMS Core (tasks), which no package registry serves.
package com.huawei.hmf.tasks;

/** Told the result of a task that succeeded. */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
