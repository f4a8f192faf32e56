/*
 * Dual-purpose object whose two Object fields are read as different types by its two roles. As a
 * player prepared listener, it casts them to VideoPlayerPresenter and AliPlayer, notifies the
 * presenter, selects a track and reports that choice. As a FailableDoubleUnaryOperator, it casts
 * them to two operators and applies them through FailableDoubleOperators. Only the role matching
 * what the constructor received works; the other throws ClassCastException.
 */
package welderex.app;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.welderex.log.api.WelderexLogApi;

import java.util.Iterator;

import org.apache.commons.lang3.function.FailableDoubleUnaryOperator;

/**
 * 播放器准备就绪监听器，同时可作为组合的 FailableDoubleUnaryOperator 使用。
 */
public final class PreparedListenerAdapter implements IPlayer.OnPreparedListener, FailableDoubleUnaryOperator {
    public final Object playerHolder;
    public final Object playerRef;

    public PreparedListenerAdapter(Object obj, Object obj2) {
        this.playerHolder = obj; this.playerRef = obj2;
    }

    @Override
    public final FailableDoubleUnaryOperator andThen(FailableDoubleUnaryOperator operator) {
        return FailableDoubleOperators.andThen(this, operator);
    }

    @Override
    public final double applyAsDouble(double d) {
        try {
            // Both fields must be operators here; any Throwable they raise is rethrown as is,
            // without wrapping.
            return FailableDoubleOperators.applyChained((FailableDoubleUnaryOperator) this.playerHolder, (FailableDoubleUnaryOperator) this.playerRef, d);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final FailableDoubleUnaryOperator compose(FailableDoubleUnaryOperator operator) {
        return FailableDoubleOperators.compose(this, operator);
    }

    @Override // com.aliyun.player.IPlayer.OnPreparedListener
    public final void onPrepared() {
        final VideoPlayerPresenter presenter = (VideoPlayerPresenter) this.playerHolder;
        final IPlayer player = (AliPlayer) this.playerRef;

        WelderexLogApi.INSTANCE.debug(presenter.getTag(), "onPrepared()");

        VideoPlayerPresenter.PlayerEventListener playerEventListener = presenter.playerListener;
        if (playerEventListener != null) {
            // The presenter's listener is notified first, before any track is chosen.
            playerEventListener.onPrepared();
        }
        // The current track is read before the search, so it can serve as the fallback and as the
        // track reported when media info is missing.
        TrackInfo currentTrack = player.currentTrack(TrackInfo.Type.TYPE_VOD);
        MediaInfo mediaInfo = player.getMediaInfo();

        Object obj = null;
        if (mediaInfo != null) {
            // 优先选择标清轨道，找不到则使用当前轨道
            TrackInfo trackInfo = null;
            // Takes the first track whose vodDefinition matches "SD" through StringHelpers.equals;
            // obj stays null if none matches.
            Iterator<TrackInfo> it = mediaInfo.getTrackInfos().iterator();
            while (true) {
                if (it.hasNext()) {
                    TrackInfo element = it.next();
                    if (StringHelpers.equals("SD", element.vodDefinition, true)) {
                        obj = element;
                        break;
                    }
                } else {
                    break;
                }
            }
            trackInfo = (TrackInfo) obj;

            // Example: tracks LD, SD, HD select the SD one; tracks LD and HD fall back to the
            // current VOD track, and if that is also null no track is selected.
            if (trackInfo == null) {
                trackInfo = currentTrack;
            }

            if (trackInfo != null) {
                player.selectTrack(trackInfo.index);
            }

            VideoPlayerPresenter.TrackEventListener trackEventListener = presenter.trackListener;
            if (trackEventListener != null) {
                // The listener receives the full track list and the chosen track, which may be
                // null.
                trackEventListener.onTrackReady(mediaInfo.getTrackInfos(), trackInfo);
            }
        }
        // 媒体信息为空时仍通知当前轨道
        if (player.getMediaInfo() == null) {
            VideoPlayerPresenter.TrackEventListener trackEventListener2 = presenter.trackListener;
            if (trackEventListener2 != null) {
                trackEventListener2.onTrackReady(null, currentTrack);
            }
        }
    }

    /**
     * The unchecked cast to the inferred exception type lets a checked Throwable leave a method
     * that declares none; this method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
