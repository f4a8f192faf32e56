/*
 * Click listener for one row of a ShufaListRightAdapter list. It toggles that row's expandable
 * item through the adapter's expand or collapse, at the holder's current position.
 */
package welderex.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.module.index.adapter.ShufaListRightAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;

// 展开/折叠点击监听器
public final class ExpandClickListener implements View.OnClickListener {
    public final BaseViewHolder holder;
    public final AbstractExpandableItem expandable;
    public final ShufaListRightAdapter adapter;

    public ExpandClickListener(BaseViewHolder holder, AbstractExpandableItem expandable, ShufaListRightAdapter adapter) {
        this.holder = holder; this.expandable = expandable; this.adapter = adapter;
    }

    // 根据当前状态展开或折叠所点击的列表项
    @Override
    public final void onClick(View view) {
        final RecyclerView.ViewHolder holder = this.holder;

        final BaseQuickAdapter adapter = this.adapter;

        // The position is read at click time rather than at bind time, so rows shifted by earlier
        // expands or collapses still resolve. It is NO_POSITION (-1) if the holder is no longer
        // bound.
        int adapterPosition = holder.getAdapterPosition();
        // The item's own expanded flag decides which way the row toggles.
        if (this.expandable.isExpanded()) {
            adapter.collapse(adapterPosition);
        } else {

            adapter.expand(adapterPosition);


        }
    }
}
