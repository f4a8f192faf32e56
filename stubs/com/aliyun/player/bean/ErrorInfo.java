// Stand-in for com.aliyun.player.bean.ErrorInfo of Alibaba Cloud's ApsaraVideo Player SDK, which no
// package registry serves.
package com.aliyun.player.bean;

/** An error with its code, message and extra detail. */
public class ErrorInfo {
    private final ErrorCode code;
    private final String msg;
    private final String extra;

    public ErrorInfo(ErrorCode code, String msg, String extra) {
        this.code = code;
        this.msg = msg;
        this.extra = extra;
    }

    public ErrorCode getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getExtra() {
        return extra;
    }
}
