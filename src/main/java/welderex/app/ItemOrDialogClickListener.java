/*
 * One click listener used for two kinds of target. With kind 0 it passes the clicked holder's
 * adapter position to the adapter's item click listener. With any other kind it calls a
 * DialogAction with the AlertDialog. The owner and target objects are cast according to kind.
 */
package welderex.app;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 适配器项点击/对话框按钮点击兼容监听器。
 * kind=0 对应 RecyclerView 子项视图点击（包含 ViewHolder 引用）；
 * 其他 kind 对应对话框内按钮点击（包含对话框引用）。
 */
public final class ItemOrDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public ItemOrDialogClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.target = obj2;
    }

    /**
     * 点击事件回调。
     * kind=0: 将点击位置回调给列表项点击监听
     * 其他: 以对话框为参数调用回调
     */
    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // 转发点击事件给列表项点击回调
                ClickableItemAdapter adapter = (ClickableItemAdapter) this.owner;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.target;
                ClickableItemAdapter.OnItemClickListener listener = adapter.onItemClickListener;
                if (listener != null) {
                    // The position is read at click time, so it reflects moves since binding;
                    // RecyclerView gives NO_POSITION (-1) when the holder has no current position.
                    int position = viewHolder.getAbsoluteAdapterPosition();
                    listener.onItemClick(position, view);
                    return;
                }
                return;
            default:
                // 以对话框为参数调用回调
                DialogAction action = (DialogAction) this.owner;
                AlertDialog alertDialog = (AlertDialog) this.target;
                // A null action or item listener makes the click do nothing.
                if (action != null) {
                    action.invoke(alertDialog);
                    return;
                } else {
                    return;
                }
        }
    }
}
