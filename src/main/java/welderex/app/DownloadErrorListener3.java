/*
 * Error callback for one media download. It logs the error's code, message and extra, then tells
 * each registered download listener which media id failed. After that it removes the downloader
 * from the manager's map by media id, then stops and releases it. The entry is removed only after
 * the listener loop, so the listeners still find this downloader in the map while they run.
 */
package welderex.app;

import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.bean.ErrorInfo;
import com.welderex.framework.repo.media.pojo.AppMediaInfo;
import com.welderex.log.api.WelderexLogApi;

import java.util.Map;

public final class DownloadErrorListener3 implements AliMediaDownloader.OnErrorListener {
    public final MediaDownloadManager owner;
    public final AppMediaInfo mediaInfo;
    public final AliMediaDownloader mediaDownloader;

    public DownloadErrorListener3(AliMediaDownloader mediaDownloader, MediaDownloadManager owner, AppMediaInfo mediaInfo) {
        this.owner = owner;
        this.mediaInfo = mediaInfo;
        this.mediaDownloader = mediaDownloader;
    }

    @Override
    public final void onError(ErrorInfo errorInfo) {
        MediaDownloadManager manager = owner;
        AppMediaInfo info = mediaInfo;
        AliMediaDownloader downloader = mediaDownloader;

        // A null error info writes null for all three parts instead of throwing, and that same
        // null is passed on to the listeners.
        WelderexLogApi.INSTANCE.eLog(manager.getTag() + "->onError() code=" + (errorInfo != null ? errorInfo.getCode() : null) + " msg=" + (errorInfo != null ? errorInfo.getMsg() : null) + " extra=" + (errorInfo != null ? errorInfo.getExtra() : null));

        for (MediaDownloadManager.DownloadListener listener : manager.getListeners()) {
            String mediaId = info.getMediaId();
            listener.onDownloadError(mediaId, errorInfo);
        }

        Map<String, AliMediaDownloader> downloaders = manager.getDownloaders();
        downloaders.remove(info.getMediaId());
        downloader.stop();
        downloader.release();
    }
}
