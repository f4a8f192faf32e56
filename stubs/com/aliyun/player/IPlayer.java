// Stand-in for com.aliyun.player.IPlayer of Alibaba Cloud's ApsaraVideo Player SDK (AliPlayer),
// which no package registry serves. Only the members the app calls.
package com.aliyun.player;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;

/** A media player: data source, playback control, configuration and listeners. */
public interface IPlayer {
    /** States passed to OnStateChangedListener. */
    int idle = 0;
    int initalized = 1;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int stopped = 5;
    int completion = 6;
    int error = 7;

    void prepare();

    void start();

    void pause();

    void stop();

    void release();

    void seekTo(long position, SeekMode mode);

    void setAutoPlay(boolean autoPlay);

    boolean isAutoPlay();

    void setLoop(boolean loop);

    void setSpeed(float speed);

    void setDisplay(SurfaceHolder holder);

    void redraw();

    void setScaleMode(ScaleMode mode);

    ScaleMode getScaleMode();

    void setCacheConfig(CacheConfig config);

    PlayerConfig getConfig();

    void setConfig(PlayerConfig config);

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    boolean isMute();

    float getVolume();

    MediaInfo getMediaInfo();

    TrackInfo currentTrack(TrackInfo.Type type);

    void selectTrack(int index);

    void setOnPreparedListener(OnPreparedListener l);

    void setOnCompletionListener(OnCompletionListener l);

    void setOnErrorListener(OnErrorListener l);

    void setOnInfoListener(OnInfoListener l);

    void setOnLoadingStatusListener(OnLoadingStatusListener l);

    void setOnRenderingStartListener(OnRenderingStartListener l);

    void setOnStateChangedListener(OnStateChangedListener l);

    void setOnTrackChangedListener(OnTrackChangedListener l);

    void setOnSeekCompleteListener(OnSeekCompleteListener l);

    void setOnSnapShotListener(OnSnapShotListener l);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l);

    /**
     * This stub lists only the fit mode; the SDK's ScaleMode also has SCALE_ASPECT_FILL and
     * SCALE_TO_FILL.
     */
    enum ScaleMode {
        SCALE_ASPECT_FIT
    }

    /**
     * This stub lists only Accurate; the SDK's SeekMode also has Inaccurate.
     */
    enum SeekMode {
        /** To the exact time rather than a nearby key frame. */
        Accurate
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface OnLoadingStatusListener {
        void onLoadingBegin();

        void onLoadingProgress(int percent, float netSpeed);

        void onLoadingEnd();
    }

    interface OnRenderingStartListener {
        void onRenderingStart();
    }

    interface OnStateChangedListener {
        void onStateChanged(int newState);
    }

    interface OnTrackChangedListener {
        void onChangedSuccess(TrackInfo trackInfo);

        void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnSnapShotListener {
        void onSnapShot(Bitmap bitmap, int width, int height);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }
}
