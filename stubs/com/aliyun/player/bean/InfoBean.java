// Stand-in for com.aliyun.player.bean.InfoBean of Alibaba Cloud's ApsaraVideo Player SDK, which no
// package registry serves.
package com.aliyun.player.bean;

/** One information event: its kind and a number. */
public class InfoBean {
    private final InfoCode code;
    private final long extraValue;

    public InfoBean(InfoCode code, long extraValue) {
        this.code = code;
        this.extraValue = extraValue;
    }

    public InfoCode getCode() {
        return code;
    }

    public long getExtraValue() {
        return extraValue;
    }
}
