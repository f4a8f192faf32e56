package welderex.app;

import android.os.SystemClock;

/**
 * Measures from SystemClock.elapsedRealtimeNanos, which keeps counting through deep sleep.
 */
public final class ElapsedTime {
   public static final int zero = 0;
   public static final double nanosToSeconds = (double)1.0F / Math.pow((double)10.0F, (double)6.0F);

   public static final double elapsedSeconds(long startNanos) {
      return (double)(SystemClock.elapsedRealtimeNanos() - startNanos) * nanosToSeconds;
   }
}
