// Stand-in for com.aliyun.player.AliPlayer of Alibaba Cloud's ApsaraVideo Player SDK, which no
// package registry serves. Only the members the app calls.
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

/** The player AliPlayerFactory makes: an IPlayer with its data sources. */
public interface AliPlayer extends IPlayer {
    void setDataSource(UrlSource source);

    void setDataSource(VidAuth source);
}
