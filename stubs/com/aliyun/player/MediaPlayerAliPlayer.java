// Part of the stand-in for Alibaba Cloud's ApsaraVideo Player SDK (com.aliyun.player), which no
// package registry serves: the player AliPlayerFactory makes. A URL source is played with
// android.media.MediaPlayer. A VOD source (vid + playAuth) is looked up, as the SDK asks Alibaba
// Cloud's VOD service, at the local back-end's VOD replacement ("<base>vod/playinfo?vid=", the
// back-end setting of welderex.app.ServerConfig), and its play address is then played the same way;
// a video the service does not know reports an error through the error listener.
package com.aliyun.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

import java.util.ArrayList;

/** An AliPlayer on android.media.MediaPlayer; listeners are called on the thread MediaPlayer uses. */
final class MediaPlayerAliPlayer implements AliPlayer {
    /** How often CurrentPosition is reported while playing, in milliseconds. */
    private static final long POSITION_INTERVAL_MS = 500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable positionTick = this::reportPosition;
    private MediaPlayer mediaPlayer;
    private Object source;
    private SurfaceHolder display;
    private boolean autoPlay;
    private boolean loop;
    private float speed = 1f;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private PlayerConfig config = new PlayerConfig();
    private CacheConfig cacheConfig;
    private MediaInfo mediaInfo;
    private int state = idle;

    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnLoadingStatusListener onLoadingStatus;
    private OnRenderingStartListener onRenderingStart;
    private OnStateChangedListener onStateChanged;
    private OnTrackChangedListener onTrackChanged;
    private OnSeekCompleteListener onSeekComplete;
    private OnSnapShotListener onSnapShot;
    private OnVideoSizeChangedListener onVideoSizeChanged;

    MediaPlayerAliPlayer(Context context) {
        this.context = context;
    }

    @Override
    public void setDataSource(UrlSource source) {
        this.source = source;
        setState(initalized);
    }

    @Override
    public void setDataSource(VidAuth source) {
        this.source = source;
        setState(initalized);
    }

    @Override
    public void prepare() {
        stopPositionTicks();
        mediaInfo = null;
        if (source instanceof VidAuth) {
            resolveVod((VidAuth) source);
            return;
        }
        String uri = source instanceof UrlSource ? ((UrlSource) source).getUri() : null;
        if (uri == null || uri.isEmpty()) {
            fail(ErrorCode.ERROR_NO_SOURCE, "no data source set");
            return;
        }
        prepareUri(uri);
    }

    /** Asks the VOD service for the video's play address off the main thread, then prepares that. */
    private void resolveVod(VidAuth vod) {
        final Object asked = vod;
        final String vid = vod.getVid() == null ? "" : vod.getVid();
        new Thread(() -> {
            VodPlayInfo answer = VodPlayInfo.ask(vid);
            final String url = answer.playUrl;
            final String error = answer.message;
            handler.post(() -> {
                if (source != asked) {
                    return; // another source was set meanwhile
                }
                if (url == null) {
                    fail(ErrorCode.ERROR_SERVICE_UNAVAILABLE, error);
                } else {
                    prepareUri(url);
                }
            });
        }).start();
    }

    private void prepareUri(String uri) {
        MediaPlayer mp = player();
        try {
            mp.reset();
            mp.setDataSource(context, Uri.parse(uri));
            mp.setDisplay(display);
            mp.setLooping(loop);
            if (onLoadingStatus != null) {
                onLoadingStatus.onLoadingBegin();
            }
            mp.prepareAsync();
        } catch (Exception e) {
            fail(ErrorCode.ERROR_PLAYBACK, String.valueOf(e.getMessage()));
        }
    }

    private MediaPlayer player() {
        if (mediaPlayer == null) {
            MediaPlayer mp = new MediaPlayer();
            mp.setOnPreparedListener(p -> onMediaPrepared());
            mp.setOnCompletionListener(p -> {
                stopPositionTicks();
                setState(completion);
                if (onCompletion != null) {
                    onCompletion.onCompletion();
                }
            });
            mp.setOnErrorListener((p, what, extra) -> {
                fail(ErrorCode.ERROR_PLAYBACK, "MediaPlayer error what=" + what + " extra=" + extra);
                return true;
            });
            mp.setOnInfoListener((p, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && onRenderingStart != null) {
                    onRenderingStart.onRenderingStart();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && onLoadingStatus != null) {
                    onLoadingStatus.onLoadingBegin();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && onLoadingStatus != null) {
                    onLoadingStatus.onLoadingEnd();
                }
                return false;
            });
            mp.setOnSeekCompleteListener(p -> {
                if (onSeekComplete != null) {
                    onSeekComplete.onSeekComplete();
                }
            });
            mp.setOnVideoSizeChangedListener((p, width, height) -> {
                if (onVideoSizeChanged != null) {
                    onVideoSizeChanged.onVideoSizeChanged(width, height);
                }
            });
            mediaPlayer = mp;
        }
        return mediaPlayer;
    }

    private void onMediaPrepared() {
        // A URL has no VOD definition tracks, so the media info holds none.
        mediaInfo = new MediaInfo(new ArrayList<>());
        if (onLoadingStatus != null) {
            onLoadingStatus.onLoadingEnd();
        }
        setState(prepared);
        applySpeed();
        if (onPrepared != null) {
            onPrepared.onPrepared();
        }
        if (autoPlay && state == prepared) {
            start();
            if (onInfo != null) {
                onInfo.onInfo(new InfoBean(InfoCode.AutoPlayStart, 0));
            }
        }
    }

    private void fail(ErrorCode code, String msg) {
        stopPositionTicks();
        setState(error);
        if (onError != null) {
            onError.onError(new ErrorInfo(code, msg, null));
        }
    }

    private void setState(int newState) {
        state = newState;
        if (onStateChanged != null) {
            onStateChanged.onStateChanged(newState);
        }
    }

    private void reportPosition() {
        if (mediaPlayer != null && state == started) {
            if (onInfo != null) {
                onInfo.onInfo(new InfoBean(InfoCode.CurrentPosition, mediaPlayer.getCurrentPosition()));
            }
            handler.postDelayed(positionTick, POSITION_INTERVAL_MS);
        }
    }

    private void stopPositionTicks() {
        handler.removeCallbacks(positionTick);
    }

    private void applySpeed() {
        if (mediaPlayer != null && (state == prepared || state == started || state == paused)) {
            try {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
            } catch (RuntimeException e) {
                // The platform refuses the speed (e.g. not supported for this source): playback
                // goes on at the speed it has.
            }
        }
    }

    @Override
    public void start() {
        if (mediaPlayer == null || !(state == prepared || state == paused || state == completion || state == started)) {
            return;
        }
        mediaPlayer.start();
        setState(started);
        stopPositionTicks();
        handler.post(positionTick);
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && state == started) {
            stopPositionTicks();
            mediaPlayer.pause();
            setState(paused);
        }
    }

    @Override
    public void stop() {
        stopPositionTicks();
        if (mediaPlayer != null && (state == prepared || state == started || state == paused || state == completion)) {
            mediaPlayer.stop();
            setState(stopped);
        }
    }

    @Override
    public void release() {
        stopPositionTicks();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = idle;
    }

    @Override
    public void seekTo(long position, SeekMode mode) {
        if (mediaPlayer != null && (state == prepared || state == started || state == paused || state == completion)) {
            mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public void setLoop(boolean loop) {
        this.loop = loop;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(loop);
        }
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    /** MediaPlayer draws each frame to the display itself, so there is nothing to redraw. */
    @Override
    public void redraw() {
    }

    /** Kept for getScaleMode; the video fills the display, whose size the app sets. */
    @Override
    public void setScaleMode(ScaleMode mode) {
        scaleMode = mode;
    }

    @Override
    public ScaleMode getScaleMode() {
        return scaleMode;
    }

    /** Kept only: MediaPlayer streams without a local cache. */
    @Override
    public void setCacheConfig(CacheConfig config) {
        cacheConfig = config;
    }

    @Override
    public PlayerConfig getConfig() {
        return config;
    }

    /** Kept for getConfig; MediaPlayer has no buffer or network settings to apply them to. */
    @Override
    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    /** In milliseconds; 0 until prepared. */
    @Override
    public long getDuration() {
        if (mediaPlayer != null && state != idle && state != initalized && state != error) {
            return Math.max(0, mediaPlayer.getDuration());
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer != null ? mediaPlayer.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer != null ? mediaPlayer.getVideoHeight() : 0;
    }

    /** This player has no mute switch, so it is never muted. */
    @Override
    public boolean isMute() {
        return false;
    }

    /** MediaPlayer's own volume, which this player never changes. */
    @Override
    public float getVolume() {
        return 1f;
    }

    /** Null until prepared. */
    @Override
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /** A URL source has no VOD definition tracks, so there is no current one. */
    @Override
    public TrackInfo currentTrack(TrackInfo.Type type) {
        return null;
    }

    /** There are no VOD definition tracks to switch to, so nothing changes. */
    @Override
    public void selectTrack(int index) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    @Override
    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        onLoadingStatus = l;
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener l) {
        onRenderingStart = l;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener l) {
        onStateChanged = l;
    }

    /** Kept; no track ever changes here (see selectTrack). */
    @Override
    public void setOnTrackChangedListener(OnTrackChangedListener l) {
        onTrackChanged = l;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        onSeekComplete = l;
    }

    /** Kept; this player takes no snapshots. */
    @Override
    public void setOnSnapShotListener(OnSnapShotListener l) {
        onSnapShot = l;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        onVideoSizeChanged = l;
    }
}
