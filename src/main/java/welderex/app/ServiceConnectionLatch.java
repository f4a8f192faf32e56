/*
 * Records the IBinder from a service binding and counts down the supplied latch, so a thread
 * blocked in latch.await resumes once the connection arrives.
 */
package welderex.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

public final class ServiceConnectionLatch implements ServiceConnection {
    public final CountDownLatch latch;
    public final String componentName;
    public BoundService service;
    public IBinder binder;

    public ServiceConnectionLatch(String componentName, CountDownLatch latch) {
            this.componentName = componentName;
            this.latch = latch;
        }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder boundService) {
            try {
                binder = boundService;
                // The binder is stored before countDown, so a waiter woken by the latch sees it
                // set.
                latch.countDown();
            } catch (Throwable ignored) {
                // Failures while handling the connection are ignored.
            }
        }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
            // Clears both references but does not touch the latch, which a CountDownLatch cannot
            // re-arm anyway.
            service = null;
            binder = null;
        }
}
