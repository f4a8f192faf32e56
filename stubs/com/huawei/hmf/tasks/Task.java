// Stand-in for com.huawei.hmf.tasks.Task of Huawei HMS Core (tasks), which no package registry serves.
// Only the members the app calls.
package com.huawei.hmf.tasks;

/** The outcome of an HMS call, told to listeners. */
public abstract class Task<TResult> {
    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    /** Calls the listener with the result if the task has succeeded (tasks here are complete when made). */
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    /** Calls the listener with the exception if the task has failed (tasks here are complete when made). */
    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);
}
