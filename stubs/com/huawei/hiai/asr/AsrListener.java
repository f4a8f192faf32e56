// Stand-in for com.huawei.hiai.asr.AsrListener of Huawei HiAI speech recognition, which no package registry serves.
// Only the member this stand-in calls.
package com.huawei.hiai.asr;

/** Told about a recognition session. */
public interface AsrListener {
    void onError(int error);
}
