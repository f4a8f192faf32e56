// Stand-in for com.aliyun.player.bean.InfoCode of Alibaba Cloud's ApsaraVideo Player SDK, which no
// package registry serves.
package com.aliyun.player.bean;

/** Kinds of player information events. */
public enum InfoCode {
    /** Playback began by itself after prepare, auto-play being on. */
    AutoPlayStart,
    /** The play position, in milliseconds, in the extra value. */
    CurrentPosition,
    /** Playback went back to the start in loop mode. */
    LoopingStart
}
