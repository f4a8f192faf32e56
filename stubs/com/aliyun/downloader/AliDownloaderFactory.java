// Stand-in for com.aliyun.downloader.AliDownloaderFactory of Alibaba Cloud's ApsaraVideo Player SDK,
// which no package registry serves. Its downloaders fetch a VOD medium from the play address the
// local back-end's VOD replacement gives (see com.aliyun.player.VodPlayInfo) and save it in the
// save folder as "<vid>.<the play address's extension>".
package com.aliyun.downloader;

import android.content.Context;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;

import java.io.File;

/** Makes downloaders and deletes what they saved. */
public final class AliDownloaderFactory {
    private AliDownloaderFactory() {
    }

    public static AliMediaDownloader create(Context context) {
        return new VodMediaDownloader();
    }

    /**
     * Deletes the medium [vid] saved in [saveDir]. This stand-in saves a medium in the one format
     * the VOD service plays it in, whatever [format] the caller names, so that file is deleted.
     * Answers null when it was deleted, an error when there was none.
     */
    public static ErrorInfo deleteFile(String saveDir, String vid, String format, int index) {
        String prefix = vid + ".";
        File[] saved = new File(saveDir).listFiles((dir, name) -> name.startsWith(prefix) && name.lastIndexOf('.') == prefix.length() - 1);
        if (saved == null || saved.length == 0 || !saved[0].delete()) {
            return new ErrorInfo(ErrorCode.ERROR_NO_SOURCE, "no saved medium " + vid, null);
        }
        return null;
    }
}
