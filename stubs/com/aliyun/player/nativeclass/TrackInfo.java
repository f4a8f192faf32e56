// Stand-in for com.aliyun.player.nativeclass.TrackInfo of Alibaba Cloud's ApsaraVideo Player SDK,
// which no package registry serves.
package com.aliyun.player.nativeclass;

/** One track of a source. */
public class TrackInfo {
    public int index;
    /** The VOD definition, e.g. "SD", of a VOD track. */
    public String vodDefinition;

    /** Kinds of track. */
    public enum Type {
        /** A VOD definition (quality) track. */
        TYPE_VOD
    }
}
