// Stand-in for com.aliyun.player.source.VidAuth of Alibaba Cloud's ApsaraVideo Player SDK, which no
// package registry serves.
package com.aliyun.player.source;

/** Media of Alibaba Cloud VOD, given by video id and play authorisation. */
public class VidAuth {
    private String vid;
    private String playAuth;
    private String region;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
