// Stand-in for com.aliyun.player.nativeclass.MediaInfo of Alibaba Cloud's ApsaraVideo Player SDK,
// which no package registry serves.
package com.aliyun.player.nativeclass;

import java.util.List;

/** What a prepared source holds. */
public class MediaInfo {
    private final List<TrackInfo> trackInfos;

    public MediaInfo(List<TrackInfo> trackInfos) {
        this.trackInfos = trackInfos;
    }

    public List<TrackInfo> getTrackInfos() {
        return trackInfos;
    }
}
