// Stand-in for com.aliyun.player.source.UrlSource of Alibaba Cloud's ApsaraVideo Player SDK, which no
// package registry serves.
package com.aliyun.player.source;

/** Media given by its address. */
public class UrlSource {
    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
