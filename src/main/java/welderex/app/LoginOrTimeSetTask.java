/*
 * Runnable whose type code picks one of two jobs. Type 0 starts an SDK login for an activity: it
 * installs a login listener, logs the scope, then tries to read a channel id from the installed
 * APK. If an id is found it records OEM channel state before logging in; a missing value or any
 * error falls back to a non-OEM login. Every other type finishes a time picker selection by
 * recomputing the picked time point and handing it to the dialog that owns the layout.
 */
package welderex.app;

import android.text.TextUtils;

import com.welderex.framework.base.AppBaseActivity;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.io.File;
import java.io.RandomAccessFile;

public final class LoginOrTimeSetTask implements Runnable {
    public final int type;
    public final Object task;
    public final Object events;

    public LoginOrTimeSetTask(int type, Object task, Object events) {
        this.type = type;
        this.task = task;
        this.events = events;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                QqClient client = (QqClient) task;
                AppBaseActivity activity = (AppBaseActivity) events;
                QqLoginListener listener = new QqLoginListener(activity, client);
                // The callback lives in a static field, so it replaces whatever listener an
                // earlier login left there.
                LoginManager.callback = listener;
                SdkLog.info("openSDK_LOG.Tencent", "login() with activity, scope is get_user_info");
                QqClient.track("login_scope", "scope", "get_user_info");
                LoginAgent agent = client.auth.loginAgent;
                SdkLog.info("openSDK_LOG.QQAuth", "login()");
                SdkLog.info("openSDK_LOG.QQAuth", "-->login activity: " + activity);
                try {
                    // Reads the channel id packed into the installed APK.
                    String apkPath = PackageFiles.getApkPath(activity);
                    if (apkPath != null) {
                        File file = new File(apkPath);
                        // Starting from null lets the catch close only a file that actually opened
                        // before rethrowing; the outer catch then turns the error into the non-OEM
                        // fallback.
                        RandomAccessFile apkFile = null;
                        String channelId = null;
                        try {
                            apkFile = new RandomAccessFile(file, "r");
                            byte[] block = ChannelInfo.readChannelBlock(apkFile);
                            if (block != null) {
                                ChannelInfo.Entries entries = new ChannelInfo.Entries();
                                entries.load(block);
                                // A block without a channelNo property leaves the id null, which
                                // also leads to the fallback.
                                channelId = entries.values.getProperty("channelNo");
                            }
                        } catch (Throwable e) {
                            if (apkFile != null) {
                                apkFile.close();
                            }
                            throw e;
                        }
                        apkFile.close();
                        if (!TextUtils.isEmpty(channelId)) {
                            SdkLog.debug("openSDK_LOG.QQAuth", "-->login channelId: " + channelId);
                            SdkLog.info("openSDK_LOG.QQAuth", "loginWithOEM");
                            OemState.isOem = true;
                            String installChannel = channelId.equals("") ? "null" : channelId;
                            OemState.channelId = channelId.equals("") ? "null" : channelId;
                            OemState.installChannel = installChannel;
                            OemState.registerChannel = "null";
                            agent.login(activity, listener);
                            // Returning here skips the non-OEM marking and the second login call
                            // below.
                            return;
                        }
                    }
                } catch (Throwable e) {
                    SdkLog.exception("openSDK_LOG.QQAuth", "-->login get channel id exception.", e);
                }
                // Reached when the APK path is null, no channel block or id is found, or any step
                // above throws.
                SdkLog.error("openSDK_LOG.QQAuth", "-->login channelId is null ");
                OemState.isOem = false;
                agent.login(activity, listener);
                return;
            }

            default: {
                RadialPickerLayout layout = (RadialPickerLayout) task;
                Boolean[] flags = (Boolean[]) events;
                layout.v = true;
                // flags[0] is unboxed here, so the array must hold a non-null first element.
                Timepoint timepoint = layout.c_3 = layout.b(layout.x, flags[0], false);
                layout.d(layout.c_3 = layout.e(layout.getCurrentItemShowing(), timepoint), true,
                        layout.getCurrentItemShowing());
                RadialPickerLayout.a callback = layout.e;
                Timepoint selection = layout.c_3;
                ((TimePickerDialog) callback).d0(selection);
                return;
            }
        }
    }
}
