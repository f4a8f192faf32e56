/*
 * Handles a list item's click by toggling its selected flag, redrawing that row and keeping the
 * adapter's pending count in step. The constructor stores the item, adapter and view holder as
 * plain objects, and onClick casts them back according to the action code.
 */
package welderex.app;

import android.view.View;

import cn.telleto.android.digitize.module.collection.adapter.CollectionEnglishSubstanceEditItemAdapter;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher5 implements View.OnClickListener {

    public final Object payload;
    public final Object owner;
    public final Object extra;

    /**
     * Picks the branch in onClick; only 0 has one, so any other value makes a click do nothing.
     */
    public final int action;

    public ClickDispatcher5(Object payload, Object owner, int mode, Object extra) {
        this.action = mode;
        this.payload = payload;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FavoriteWordItem item = (FavoriteWordItem) this.payload;
                CollectionEnglishSubstanceEditItemAdapter self = (CollectionEnglishSubstanceEditItemAdapter) this.owner;
                BaseViewHolder helper = (BaseViewHolder) this.extra;
                // Each captured object must be non-null; a null one makes the check throw before
                // any state changes.
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(self, "this$0");
                Intrinsics.checkNotNullParameter(helper, "$helper");
                // The flag flips first so the count change below follows the new state: an
                // unselected item with a pending count of 2 becomes selected and the count goes to
                // 3.
                item.setSelected(!item.getSelected());
                self.notifyItemChanged(helper.getLayoutPosition());
                if (item.getSelected()) {
                    self.setPendingCount(self.getPendingCount() + 1);
                } else {
                    self.setPendingCount(self.getPendingCount() - 1);
                }
                // The callback is optional; when set, it receives the count after the adjustment.
                Function1<Integer, Unit> countCallback = self.getOnPositionSelected();
                if (countCallback != null) {
                    countCallback.invoke(Integer.valueOf(self.getPendingCount()));
                    return;
                }
                return;
        }
    }
}
