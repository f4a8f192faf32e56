// Stand-in for com.huawei.hmf.tasks.OnFailureListener of Huawei HMS Core (tasks), which no package registry serves.
package com.huawei.hmf.tasks;

/** Told the exception of a task that failed. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
