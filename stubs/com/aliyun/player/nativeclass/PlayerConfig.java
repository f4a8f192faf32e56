// Stand-in for com.aliyun.player.nativeclass.PlayerConfig of Alibaba Cloud's ApsaraVideo Player SDK,
// which no package registry serves.
package com.aliyun.player.nativeclass;

/** Network and buffer settings; times in milliseconds. */
public class PlayerConfig {
    public int mNetworkTimeout;
    public int mNetworkRetryCount;
    public int mMaxDelayTime;
    public int mMaxBufferDuration;
    public int mHighBufferDuration;
    public int mStartBufferDuration;
}
