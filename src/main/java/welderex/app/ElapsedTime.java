/*
 * Converts a nanosecond start stamp from the elapsed-realtime clock into elapsed milliseconds.
 */
package welderex.app;

import android.os.SystemClock;

public final class ElapsedTime {
   public static final int zero = 0;
   /**
    * Equals 1e-6; a 2,500,000 ns gap gives 2.5 ms.
    */
   public static final double nanosToMillis = 1.0 / Math.pow(10.0, 6.0);

   public static final double elapsedMillis(long startNanos) {
      return (SystemClock.elapsedRealtimeNanos() - startNanos) * nanosToMillis;
   }
}
