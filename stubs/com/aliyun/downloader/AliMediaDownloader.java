// Stand-in for com.aliyun.downloader.AliMediaDownloader of Alibaba Cloud's ApsaraVideo Player SDK,
// which no package registry serves. Only the members the app calls.
package com.aliyun.downloader;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.VidAuth;

/**
 * Downloads one VOD medium to a file: prepare the source, select one of its tracks once prepared,
 * then start. Listeners are called on the main thread.
 */
public interface AliMediaDownloader {
    void setSaveDir(String saveDir);

    void prepare(VidAuth vidAuth);

    void selectItem(int index);

    void start();

    String getFilePath();

    void stop();

    void release();

    void deleteFile();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    interface OnPreparedListener {
        void onPrepared(MediaInfo mediaInfo);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }
}
