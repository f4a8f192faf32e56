/*
 * Serves one owner as both a player completion callback and a double predicate. On completion it
 * treats the owner as a player controller, logs the player's duration and forwards the event to
 * each registered simple listener. The predicate methods delegate to DoublePredicateSupport, and
 * test evaluates the owner itself as the predicate.
 */
package welderex.app;

import com.aliyun.player.IPlayer;
import com.welderex.log.api.WelderexLogApi;

import java.util.ArrayList;

import org.apache.commons.lang3.function.FailableDoublePredicate;

public final class PlayerCompletionListener implements IPlayer.OnCompletionListener, FailableDoublePredicate {
    public final Object owner;

    public PlayerCompletionListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final FailableDoublePredicate and(FailableDoublePredicate predicate) {
        return DoublePredicateSupport.and(this, predicate);
    }

    @Override
    public final FailableDoublePredicate negate() {
        return DoublePredicateSupport.negate(this);
    }

    @Override
    public final void onCompletion() {
        // The owner must be a controller for completion to work and a double predicate for test to
        // work. An owner that is only one of these throws ClassCastException in the other method.
        AliPlayerController this_ = (AliPlayerController) owner;
        WelderexLogApi logApi = WelderexLogApi.INSTANCE;
        String logTag = this_.getLogTag();
        StringBuilder append = new StringBuilder().append("onCompletion() duration=");
        IPlayer player = this_.player;
        // With no player, the log reads duration=null instead of failing.
        logApi.info(logTag, append.append(player != null ? player.getDuration() : null).toString());
        ArrayList<SimplePlayerListener> arrayList = this_.listeners;
        // If there is no listener list, only the log line is written.
        if (arrayList != null) {
            for (SimplePlayerListener aliSimplePlayerListener : arrayList) {
                aliSimplePlayerListener.onCompletion();
            }
        }
    }

    @Override
    public final FailableDoublePredicate or(FailableDoublePredicate predicate) {
        return DoublePredicateSupport.or(this, predicate);
    }

    @Override
    public final boolean test(double value) {
        return DoublePredicateSupport.evaluate((FailableDoublePredicate) owner, value);
    }
}
