// Stand-in for com.aliyun.player.bean.ErrorCode of Alibaba Cloud's ApsaraVideo Player SDK, which no
// package registry serves. The codes and their values are this stand-in's own.
package com.aliyun.player.bean;

/** What went wrong. */
public enum ErrorCode {
    /** MediaPlayer could not open or play the source. */
    ERROR_PLAYBACK(1),
    /** prepare() was called without a data source. */
    ERROR_NO_SOURCE(2),
    /** The source needs an Alibaba Cloud service this stand-in has not. */
    ERROR_SERVICE_UNAVAILABLE(3);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
