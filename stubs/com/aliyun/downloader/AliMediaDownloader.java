// Stand-in for com.aliyun.downloader.AliMediaDownloader of Alibaba Cloud's ApsaraVideo Player SDK,
// which no package registry serves. Only the members the app calls.
package com.aliyun.downloader;

import com.aliyun.player.bean.ErrorInfo;

/** Downloads one VOD medium to a file. */
public interface AliMediaDownloader {
    String getFilePath();

    void stop();

    void release();

    void deleteFile();

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }
}
