/*
 * Holds tile entries in two priority queues plus a short list of recent entries, and recycles
 * their bitmaps to bound how many stay alive. Both queues share one comparator that orders entries
 * by their rotation field, so polling either queue always takes the lowest rotation first.
 * trimToSize and snapshot guard the queues with lock, while trackRecent guards the recent list
 * with the list itself, so the two groups use separate monitors.
 */
package welderex.app;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.PriorityQueue;

public final class BitmapPool {
   public final Object lock = new Object();
   public final ArrayList recentBitmaps;
   public final PriorityQueue<TileKey> largeBitmaps;
   public final PriorityQueue<TileKey> smallBitmaps;

   public BitmapPool() {
      BitmapPool.SizeComparator comparator = new BitmapPool.SizeComparator();
      // 120 is both the initial capacity and the combined size that trimToSize trims below, so a
      // full pool is trimmed to 119 entries.
      this.largeBitmaps = new PriorityQueue<>(120, comparator);
      this.smallBitmaps = new PriorityQueue<>(120, comparator);
      this.recentBitmaps = new ArrayList();
   }

   // Recycles bitmaps until both queues together hold fewer than 120 entries, small ones first.
   public final void trimToSize() {
      synchronized (this.lock) {
         while (this.largeBitmaps.size() + this.smallBitmaps.size() >= 120 && !this.smallBitmaps.isEmpty()) {
            this.smallBitmaps.poll().bitmap.recycle();
         }

         while (this.largeBitmaps.size() + this.smallBitmaps.size() >= 120 && !this.largeBitmaps.isEmpty()) {
            this.largeBitmaps.poll().bitmap.recycle();
         }
      }
   }

   // Keeps at most 6 recent entries, recycling the oldest one.
   public final void trackRecent(TileKey key) {
      synchronized (this.recentBitmaps) {
         if (this.recentBitmaps.size() >= 6) {
            ((TileKey)this.recentBitmaps.remove(0)).bitmap.recycle();
         }

         this.recentBitmaps.add(key);
      }
   }

   public final ArrayList snapshot() {
      synchronized (this.lock) {
         // Copies small entries first and then large ones, so callers can iterate without holding
         // lock; within each group the order is the heap's internal order, not sorted.
         ArrayList list = new ArrayList(this.smallBitmaps);
         list.addAll(this.largeBitmaps);
         return list;
      }
   }

   public final class SizeComparator implements Comparator<TileKey> {
      @Override
      public int compare(TileKey o1, TileKey o2) {
         // Ascending by rotation; equal rotations compare as 0, so their poll order is
         // unspecified.
         int first = o1.rotation;
         int second = o2.rotation;
         if (first == second) {
            return 0;
         } else {
            return first > second ? 1 : -1;
         }
      }
   }
}
