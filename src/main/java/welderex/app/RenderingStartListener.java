/*
 * Player listener that logs under the controller's tag when the player reports that rendering has
 * started.
 */
package welderex.app;

import com.aliyun.player.IPlayer;
import com.welderex.log.api.WelderexLogApi;

public final class RenderingStartListener implements IPlayer.OnRenderingStartListener {
    public final AliPlayerController controller;

    public RenderingStartListener(AliPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void onRenderingStart() {
        // It only logs and leaves the player and controller untouched.
        WelderexLogApi.INSTANCE.info(controller.getTag(), "onRenderingStart()");
    }
}
