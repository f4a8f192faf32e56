/*
 * Runnable whose action is fixed by the constructor that built it. The DeviceProfileWriter
 * constructor sets type 0, and run passes the writer, the index and the argument to
 * DeviceProfileWriter.a. The OffLineCikuDownLoadActivity constructor sets type 1, and run starts a
 * download of the stored url at the stored index.
 */
package welderex.app;

import androidx.profileinstaller.DeviceProfileWriter;

import cn.telleto.android.digitize.module.set.ui.OffLineCikuDownLoadActivity;

public final class ProfileOrDownloadRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final int index;
    public final Object argument;

    public ProfileOrDownloadRunnable(DeviceProfileWriter deviceProfileWriter, int i, Object obj) {
        this.type = 0;
        this.target = deviceProfileWriter;
        this.index = i;
        this.argument = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.argument;
        int i2 = this.index;
        Object obj2 = this.target;
        if (i == 0) {
            DeviceProfileWriter.a((DeviceProfileWriter) obj2, i2, obj);
            return;
        }
        // Only type 1 reaches here, so the target is the download activity and the argument is its
        // url.
        OffLineCikuDownLoadActivity offLineCikuDownLoadActivity = (OffLineCikuDownLoadActivity) obj2;
        String str = (String) obj;
        Intrinsics.g(offLineCikuDownLoadActivity, "this$0");
        Intrinsics.g(str, "$url");
        offLineCikuDownLoadActivity.startDownload(i2, str);
    }

    /**
     * Takes the url before the index, the reverse of the other constructor's order.
     */
    public ProfileOrDownloadRunnable(OffLineCikuDownLoadActivity offLineCikuDownLoadActivity, String str, int i) {
        this.type = 1;
        this.target = offLineCikuDownLoadActivity;
        this.index = i;
        this.argument = str;
    }
}
