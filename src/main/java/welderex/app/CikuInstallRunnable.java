/*
 * Runnable that delivers the install result for one ciku id to an OffLineCikuDownLoadActivity:
 * success calls onCikuInstalled, and failure calls onCikuInstallFailed with the text of
 * R.string.ciku_install_fail.
 */
package welderex.app;

import cn.telleto.android.digitize.module.set.ui.OffLineCikuDownLoadActivity;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

public final class CikuInstallRunnable implements Runnable {
    public final boolean success;
    public final OffLineCikuDownLoadActivity activity;
    public final String cikuId;

    public CikuInstallRunnable(boolean success, OffLineCikuDownLoadActivity activity, String cikuId) {
        this.success = success;
        this.activity = activity;
        this.cikuId = cikuId;
    }

    @Override
    public void run() {
        OffLineCikuDownLoadActivity activity = this.activity;
        boolean success = this.success;
        String cikuId = this.cikuId;
        if (success) {
            activity.onCikuInstalled(cikuId);
        } else {
            // The failure text is read from the activity's resources only when run executes, not
            // when the runnable is built.
            String message = activity.getString(R.string.ciku_install_fail);
            activity.onCikuInstallFailed(cikuId, message);
        }
    }
}
