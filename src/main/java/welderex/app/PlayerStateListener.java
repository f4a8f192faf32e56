/*
 * Serves two callback roles with one stored owner: player state changes are logged and stored on
 * an AliPlayerController, and key event responses are forwarded to a key-handled callback. The
 * owner must match the role actually used, or the cast fails.
 */
package welderex.app;

import com.aliyun.player.IPlayer;
import com.welderex.log.api.WelderexLogApi;

import io.flutter.embedding.android.KeyboardManager;
import io.flutter.embedding.engine.systemchannels.KeyEventChannel;

public final class PlayerStateListener implements IPlayer.OnStateChangedListener, KeyEventChannel.EventResponseHandler {
    public final Object owner;

    public PlayerStateListener(Object obj) {
        this.owner = obj;
    }

    @Override // com.aliyun.player.IPlayer.OnStateChangedListener
    public final void onStateChanged(int i) {
        AliPlayerController aliPlayerController = (AliPlayerController) this.owner;
        lt1.g(aliPlayerController, "this$0");
        WelderexLogApi.INSTANCE.info(aliPlayerController.getLogTag(), "onStateChanged() newState=" + i);
        // The raw state code is stored as given, with no check of its value.
        aliPlayerController.state = i;
    }

    @Override // io.flutter.embedding.engine.systemchannels.KeyEventChannel.EventResponseHandler
    public final void onFrameworkResponse(boolean z) {
        ((KeyboardManager.Responder.OnKeyEventHandledCallback) this.owner).onKeyEventHandled(z);
    }
}
