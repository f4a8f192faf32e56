/*
 * Fetches historical process exit reasons, passing a null package, pid 0 and no count limit.
 */
package welderex.app;

import android.app.ActivityManager;

import java.util.List;

public final class ProcessExitHistory {
  public static List historicalExitReasons(ActivityManager manager) {
    return manager.getHistoricalProcessExitReasons(null, 0, 0);
  }
}
