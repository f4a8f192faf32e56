/*
 * Reports a failed download by adding the error details to a parameter map and sending that map
 * through the owning handler's result sink.
 */
package welderex.app;

import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.bean.ErrorInfo;

import java.util.Map;

/**
 * 下载任务失败Listener
 */
public final class DownloadErrorListener2 implements AliMediaDownloader.OnErrorListener {

    public final Map params;
    public final DownloadEventHandler owner;

    public DownloadErrorListener2(DownloadEventHandler owner, Map map) {
        this.owner = owner;
        this.params = map;
    }


    @Override
    public final void onError(ErrorInfo aliPlayerErrorInfo) {
        // The map is changed in place, so any keys already in it go out too; the error code is
        // sent as a string.
        Map map = this.params;
        map.put("method", "download_error");
        map.put("errorCode", "" + aliPlayerErrorInfo.getCode());
        map.put("errorMsg", aliPlayerErrorInfo.getMsg());
        this.owner.resultSink.success(map);
    }
}
