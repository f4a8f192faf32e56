/*
 * Click listener that routes a tap on a list item to handling chosen by viewType. The adapter,
 * item and view holder are captured at construction and read only at click time. For any viewType
 * other than 0, the adapter must be a RobotChatListAdapter and the item a ChatRobotInfo, or the
 * casts throw ClassCastException.
 */
package welderex.app;

import android.view.View;

import cn.telleto.android.digitize.module.home.adapter.IdiomStoryAdapter;
import cn.telleto.android.digitize.module.robot.adapter.RobotChatListAdapter;
import cn.telleto.android.digitize.pojo.ChatRobotInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public final class ClickAction implements View.OnClickListener {
    public final int viewType;
    public final BaseQuickAdapter adapter;
    public final Object item;
    public final BaseViewHolder helper;


    public ClickAction(BaseQuickAdapter adapter, Object item, BaseViewHolder helper, int viewType) {
        this.viewType = viewType;
        this.adapter = adapter;
        this.item = item;
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        int viewType = this.viewType;
        BaseViewHolder baseViewHolder = this.helper;
        BaseQuickAdapter baseQuickAdapter = this.adapter;
        switch (viewType) {
            case 0:
                IdiomStoryAdapter idiomStoryAdapter = (IdiomStoryAdapter) baseQuickAdapter;
                Intrinsics.g(idiomStoryAdapter, "this$0");
                Intrinsics.g(baseViewHolder, "$helper");
                return;
            default:
                // Every nonzero viewType lands here and passes the captured item and holder to the
                // adapter's static click handler.
                RobotChatListAdapter.handleItemClick(((RobotChatListAdapter) baseQuickAdapter), (ChatRobotInfo) this.item, baseViewHolder);
                return;
        }
    }
}
