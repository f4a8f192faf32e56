// Part of the stand-in for Alibaba Cloud's ApsaraVideo Player SDK (com.aliyun.downloader), which no
// package registry serves: the downloader AliDownloaderFactory makes. prepare() asks the VOD
// service (the local back-end's replacement, com.aliyun.player.VodPlayInfo) for the video's play
// address, whose one track is then offered; start() saves what that address serves.
package com.aliyun.downloader;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.VodPlayInfo;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

/** Fetches on its own thread; its listeners are called on the main thread. */
final class VodMediaDownloader implements AliMediaDownloader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String saveDir;
    private String vid;
    private String playUrl;
    private String filePath;
    private volatile boolean stopped;
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;

    @Override
    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    @Override
    public void prepare(VidAuth vidAuth) {
        vid = vidAuth.getVid();
        new Thread(() -> {
            VodPlayInfo answer = VodPlayInfo.ask(vid);
            handler.post(() -> {
                if (answer.playUrl == null) {
                    fail(answer.message);
                    return;
                }
                playUrl = answer.playUrl;
                TrackInfo track = new TrackInfo();
                track.index = 0;
                if (onPrepared != null) {
                    onPrepared.onPrepared(new MediaInfo(Collections.singletonList(track)));
                }
            });
        }).start();
    }

    /** The service gives one track, index 0, which is the one saved. */
    @Override
    public void selectItem(int index) {
    }

    @Override
    public void start() {
        stopped = false;
        File file = new File(saveDir, vid + playUrl.substring(playUrl.lastIndexOf('.')));
        new Thread(() -> {
            String error = null;
            try (InputStream in = new URL(playUrl).openStream()) {
                file.getParentFile().mkdirs();
                File part = new File(file.getPath() + ".part");
                Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
                Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                error = "VOD media " + vid + ": " + e;
            }
            final String failure = error;
            handler.post(() -> {
                if (stopped) {
                    return;
                }
                if (failure != null) {
                    fail(failure);
                    return;
                }
                filePath = file.getPath();
                if (onCompletion != null) {
                    onCompletion.onCompletion();
                }
            });
        }).start();
    }

    private void fail(String msg) {
        if (onError != null) {
            onError.onError(new ErrorInfo(ErrorCode.ERROR_SERVICE_UNAVAILABLE, msg, null));
        }
    }

    /** Where the medium was saved; null until the download has completed. */
    @Override
    public String getFilePath() {
        return filePath;
    }

    /** A download at work is no longer reported. */
    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public void release() {
        onPrepared = null;
        onCompletion = null;
        onError = null;
    }

    @Override
    public void deleteFile() {
        if (filePath != null) {
            new File(filePath).delete();
        }
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }
}
