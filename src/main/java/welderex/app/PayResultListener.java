/*
 * Receives a payment result string, stores it on the owning request and wakes a thread waiting on
 * monitor.
 */
package welderex.app;

import com.alipay.sdk.app.APayEntranceActivity;

public final class PayResultListener implements APayEntranceActivity.a {
   public final PayRequest owner;
   public final Object monitor;

   public PayResultListener(PayRequest owner, Object monitor) {
      this.owner = owner;
      this.monitor = monitor;
   }

   @Override
   public final void a(String result) {
      // Written before the monitor is entered, so the woken waiter sees the result after it
      // reacquires the monitor.
      this.owner.result = result;
      synchronized (this.monitor) {
         try {
            // Wakes only one waiter; any failure is logged instead of thrown back to the caller.
            this.monitor.notify();
         } catch (Throwable e) {
            StatLogger.logError(this.owner.bizContext, "biz", "BSAResultEx", e);
         }
      }

   }
}
