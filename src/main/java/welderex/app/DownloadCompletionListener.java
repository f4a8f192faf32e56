/*
 * Finishes one media download. It logs the completion and, for a non-empty media id whose file
 * exists on disk, clears the id from the manager's pending downloads and saves the file path in
 * preferences. It then tells every registered manager listener about the id, and finally stops and
 * releases the downloader, so the downloader cannot be reused after this callback.
 */
package welderex.app;

import com.aliyun.downloader.AliMediaDownloader;
import com.welderex.framework.repo.media.pojo.AppMediaInfo;
import com.welderex.framework.api.WelderexAppFileApi;
import com.welderex.log.api.WelderexLogApi;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles download completion callbacks for a specific app media download.
 */
public final class DownloadCompletionListener implements AliMediaDownloader.OnCompletionListener {

    public final MediaDownloadManager manager;
    public final AppMediaInfo mediaInfo;
    public final AliMediaDownloader mediaDownloader;

    public DownloadCompletionListener(
            AliMediaDownloader mediaDownloader,
            MediaDownloadManager manager,
            AppMediaInfo mediaInfo
    ) {
        this.manager = manager;
        this.mediaInfo = mediaInfo;
        this.mediaDownloader = mediaDownloader;
    }

    @Override
    public final void onCompletion() {
        MediaDownloadManager downloadManager = manager;
        Intrinsics.checkNotNullParameter(downloadManager, "this$0");
        AppMediaInfo info = mediaInfo;
        Intrinsics.checkNotNullParameter(info, "$mediaInfo");
        AliMediaDownloader downloader = mediaDownloader;
        Intrinsics.checkNotNullParameter(downloader, "$mediaDownloader");

        WelderexLogApi.INSTANCE.dLog(downloadManager.getTag() + "->onCompletion()");

        String mediaId = info.getMediaId();
        String filePath = downloader.getFilePath();
        // A null file path throws here, before any log, state change or listener call.
        Intrinsics.checkNotNullExpressionValue(filePath, "mediaDownloader.filePath");

        WelderexLogApi.INSTANCE.nLog("setMediaDownloaded() mediaId=" + mediaId + " mediaFilePath=" + filePath);

        if (mediaId != null && mediaId.length() != 0) {
            // The id leaves the pending set and its file is recorded only when the file exists;
            // otherwise it stays pending.
            if (WelderexAppFileApi.Companion.isFileExist(filePath)) {
                downloadManager.getPendingDownloads().remove(mediaId);
                // The preference key is the prefix joined to the media id, so each media id maps
                // to one stored path, and a later download of the same id overwrites it.
                String eventKey = "1205_" + mediaId;
                PreferenceDelegate.Prefs.putPreference(eventKey, filePath);
            }
        }

        // Listeners are notified even when the id is empty or the file is missing, so they cannot
        // assume the media is now stored locally.
        Iterator<MediaDownloadManager.DownloadListener> listeners = downloadManager.getListeners().iterator();
        while (listeners.hasNext()) {
            MediaDownloadManager.DownloadListener listener = listeners.next();
            listener.onMediaDownloaded(info.getMediaId());
        }

        // Stop comes before release; no listener can use this downloader afterwards.
        downloader.stop();
        downloader.release();
    }
}
