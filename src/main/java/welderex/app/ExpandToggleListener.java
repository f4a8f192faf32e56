/*
 * Toggles one expandable row of a BaseQuickAdapter list when it is clicked. The captured item's
 * expanded state decides whether the adapter collapses or expands the row at the holder's layout
 * position.
 */
package welderex.app;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.module.collection.adapter.CollectionSubstanceItemAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;

public final class ExpandToggleListener implements View.OnClickListener {
    public final BaseViewHolder helper;
    public final TitleExpandableItem temp;
    public final CollectionSubstanceItemAdapter adapter;

    public ExpandToggleListener(BaseViewHolder baseViewHolder, TitleExpandableItem titleExpandableItem, CollectionSubstanceItemAdapter collectionSubstanceItemAdapter) {
        this.helper = baseViewHolder;
        this.temp = titleExpandableItem;
        this.adapter = collectionSubstanceItemAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // These three null checks throw NullPointerException before anything changes if a captured
        // value is missing.
        RecyclerView.ViewHolder holder = this.helper;
        Intrinsics.checkNotNullParameter(holder, "$helper");
        AbstractExpandableItem temp = this.temp;
        Intrinsics.checkNotNullParameter(temp, "$temp");
        BaseQuickAdapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // Read at click time so it matches where the row sits now, after earlier rows have been
        // inserted or removed.
        int layoutPosition = holder.getLayoutPosition();
        // The state is read before the call, so an expanded item collapses and a collapsed one
        // expands.
        if (temp.isExpanded()) {
            adapter.collapse(layoutPosition);
        } else {
            adapter.expand(layoutPosition);
        }
    }
}
