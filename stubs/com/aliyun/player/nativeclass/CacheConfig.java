// Stand-in for com.aliyun.player.nativeclass.CacheConfig of Alibaba Cloud's ApsaraVideo Player SDK,
// which no package registry serves.
package com.aliyun.player.nativeclass;

/** Local cache settings for played media. */
public class CacheConfig {
    public boolean mEnable;
    public String mDir;
    /** Longest media to cache, in seconds. */
    public long mMaxDurationS;
    /** Size limit of the cache directory, in MB. */
    public int mMaxSizeMB;
}
