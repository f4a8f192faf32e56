/*
 * Long-click listener that only checks that its captured adapter and holder are non-null and never
 * consumes the event.
 */
package welderex.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final HolderListAdapter owner;
    public final RecyclerView.ViewHolder holder;

    public ItemLongClickListener(HolderListAdapter adapter, RecyclerView.ViewHolder viewHolder) {
        this.owner = adapter;
        this.holder = viewHolder;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        NullChecks.checkParameter(this.owner, "this$0");
        NullChecks.checkParameter(this.holder, "$holder");
        // Returning false tells Android the long click was not consumed.
        return false;
    }
}
