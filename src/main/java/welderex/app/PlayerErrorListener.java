/*
 * Turns a player error into a log entry under the controller's tag, with the message and code, and
 * then a no-argument onError call on each controller listener. A null listener list means only the
 * log entry is written.
 */
package welderex.app;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.welderex.log.api.WelderexLogApi;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Adapts IPlayer.OnErrorListener to controller callback.
 */
public final class PlayerErrorListener implements IPlayer.OnErrorListener {

    public final AliPlayerController owner;

    public PlayerErrorListener(AliPlayerController owner) {
        this.owner = owner;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        AliPlayerController self = owner;
        Intrinsics.checkNotNullParameter(self, "this$0");

        WelderexLogApi.INSTANCE.info(
                self.getLogTag(),
                "onError() msg=" + errorInfo.getMsg() + " error code=" + errorInfo.getCode()
        );

        ArrayList<PlayerEventListener> listeners = self.listeners;
        if (listeners != null) {
            Iterator<PlayerEventListener> it = listeners.iterator();
            while (it.hasNext()) {
                PlayerEventListener item = it.next();
                errorInfo.getMsg();
                // Listeners receive no error details, so the message and code appear only in the
                // log.
                item.onError();
            }
        }
    }
}
