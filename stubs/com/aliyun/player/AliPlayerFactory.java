// Stand-in for com.aliyun.player.AliPlayerFactory of Alibaba Cloud's ApsaraVideo Player SDK, which
// no package registry serves. Its players play URL sources with android.media.MediaPlayer.
package com.aliyun.player;

import android.content.Context;

/** Makes players. */
public final class AliPlayerFactory {
    private AliPlayerFactory() {
    }

    public static AliPlayer createAliPlayer(Context context) {
        return new MediaPlayerAliPlayer(context.getApplicationContext());
    }
}
