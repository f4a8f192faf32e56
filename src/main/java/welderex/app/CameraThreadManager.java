/*
 * Lazily starts one background HandlerThread and posts tasks to it, gated by openCount. Every
 * change to the handler and thread happens under lock.
 */
package welderex.app;

import android.os.Handler;
import android.os.HandlerThread;

public final class CameraThreadManager {
   public static CameraThreadManager instance;
   public Handler handler;
   public HandlerThread thread;
   public final Object lock = new Object();
   public int openCount = 0;

   public final void ensureThread() {
      synchronized (this.lock) {
         if (this.handler == null) {
            // With openCount at its initial 0, the first post throws unless the count was raised
            // beforehand.
            if (this.openCount <= 0) {
               throw new IllegalStateException("CameraThread is not open");
            }

            HandlerThread newThread = new HandlerThread("CameraThread");
            newThread.start();
            this.thread = newThread;
            this.handler = new Handler(newThread.getLooper());
         }
      }
   }

   public final void post(Runnable task) {
      synchronized (this.lock) {
         // Holding lock across both steps keeps stop from clearing handler between the check and
         // the post.
         this.ensureThread();
         this.handler.post(task);
      }
   }

   public final void stop() {
      synchronized (this.lock) {
         // Requires a started thread; after stop, the next post builds a fresh thread and handler.
         this.thread.quit();
         this.thread = null;
         this.handler = null;
      }
   }
}
