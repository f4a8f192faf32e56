/*
 * Static logging hook that takes a callback, a log level and a message.
 */
package welderex.app;

import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeFileTransCallback;

public final class NativeLogs {
    // Native log output is discarded.
    public static void log(INativeFileTransCallback callback, Constants.LogLevel level, String msg) {
    }
}
