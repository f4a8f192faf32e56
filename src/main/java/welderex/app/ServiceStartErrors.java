/*
 * Returns the message text of a refused foreground service start exception, which may be null.
 */
package welderex.app;

import android.app.ForegroundServiceStartNotAllowedException;

public final class ServiceStartErrors {
  public static String messageOf(ForegroundServiceStartNotAllowedException exception) {
    return exception.getMessage();
  }
}
