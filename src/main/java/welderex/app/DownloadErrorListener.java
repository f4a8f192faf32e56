/*
 * Forwards a media download failure to a Flutter method result, sending the error code as a string
 * along with the message and extra data.
 */
package welderex.app;

import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.bean.ErrorInfo;

import io.flutter.plugin.common.MethodChannel;

public final class DownloadErrorListener implements AliMediaDownloader.OnErrorListener {
  public final MethodChannel.Result result;

  public DownloadErrorListener(MethodChannel.Result result) {
    this.result = result;
  }

  @Override
  public final void onError(ErrorInfo error) {
    result.error(error.getCode().toString(), error.getMsg(), error.getExtra());
  }
}
