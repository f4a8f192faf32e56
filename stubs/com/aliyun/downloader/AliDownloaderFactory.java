// Stand-in for com.aliyun.downloader.AliDownloaderFactory of Alibaba Cloud's ApsaraVideo Player SDK,
// which no package registry serves. Downloading VOD media needs Alibaba Cloud's VOD service, which
// this stand-in has not.
package com.aliyun.downloader;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;

/** Makes downloaders and deletes what they saved. */
public final class AliDownloaderFactory {
    private AliDownloaderFactory() {
    }

    /**
     * Deletes a medium the SDK's downloader saved. No downloader runs here, so nothing was saved
     * by it and the layout of its files is unknown: answers with an error and deletes nothing.
     */
    public static ErrorInfo deleteFile(String saveDir, String vid, String format, int index) {
        return new ErrorInfo(ErrorCode.ERROR_SERVICE_UNAVAILABLE,
                "VOD download is not available here, so there is no saved file to delete", null);
    }
}
