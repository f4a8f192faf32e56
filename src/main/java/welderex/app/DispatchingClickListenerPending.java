package welderex.app;

// Kept out of the build (listed in excluded-sources.txt): the kinds of DispatchingClickListener whose
// targets are not in the build (RobotChatListAdapter/ChatRobotInfo with their constructor,
// ClickHandler2, CollectionWordContentAdapter) and
// kind 1, which HomeColumnAdapter in the build runs itself (openMemorizeEntry is in its private
// companion). Their lines stand as they were in DispatchingClickListener.java.

import android.view.View;

import cn.telleto.android.digitize.module.collection.adapter.CollectionWordContentAdapter;
import cn.telleto.android.digitize.module.home.adapter.HomeColumnAdapter;
import cn.telleto.android.digitize.module.index.adapter.VocabularyCategoryRightAdapter;
import cn.telleto.android.digitize.module.robot.adapter.RobotChatListAdapter;
import cn.telleto.android.digitize.pojo.ChatRobotInfo;
import cn.telleto.android.digitize.pojo.HomeModuleMemorizeBean;

import com.chad.library.adapter.base.BaseViewHolder;
import com.welderex.widget.AppAudioPlayView;

/**
 * Click listener that dispatches on {@code kind} to one of several handlers.
 */
public final class DispatchingClickListenerPending implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 collection word, 1 memorize entry, 2 expand or collapse, 3
     * robot chat, 4 audio. Any other value opens the speed menu.
     */
    public final int kind;
    public final Object first;
    public final Object third;
    public final Object second;

    /**
     * Kind 3 stores the holder in second and the info in third, matching the casts in its branch.
     */
    public DispatchingClickListenerPending(RobotChatListAdapter robotChatListAdapter, ChatRobotInfo chatRobotInfo, BaseViewHolder baseViewHolder) {
        this.kind = 3;
        this.first = robotChatListAdapter;
        this.third = chatRobotInfo;
        this.second = baseViewHolder;
    }

    /**
     * The arguments must have the types and order that the kind's branch casts first, second and
     * third to. A mismatch raises ClassCastException only when the view is clicked.
     */
    public DispatchingClickListenerPending(Object obj, Object obj2, int kind, Object obj3) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(View it) {
        switch (kind) {
            case 3:
                RobotChatListAdapter.onChatItemClick((RobotChatListAdapter) this.first, (ChatRobotInfo) this.third, (BaseViewHolder) this.second);
                return;
            case 4:
                String str = (String) this.first;
                ClickHandler2 audioHandler = (ClickHandler2) this.second;
                AppAudioPlayView appAudioPlayView = (AppAudioPlayView) this.third;
                lt1.g(appAudioPlayView, "$audioView");
                // Audio plays only with a non-empty path and a handler; otherwise the click does
                // nothing.
                if (str != null && str.length() > 0 && audioHandler != null) {
                    audioHandler.playAudio(str, appAudioPlayView);
                    return;
                }
                return;
            // Kind 0 does nothing beyond the lt1.g calls.
            case 0:
                CollectionWordContentAdapter collectionWordContentAdapter = (CollectionWordContentAdapter) this.first;
                BaseViewHolder baseViewHolder = (BaseViewHolder) this.second;
                FavoriteWordItem favoriteWordItem = (FavoriteWordItem) this.third;
                lt1.g(collectionWordContentAdapter, "this$0");
                lt1.g(baseViewHolder, "$helper");
                lt1.g(favoriteWordItem, "$temp");
                return;
            case 1:
                HomeColumnAdapter.openMemorizeEntry((HomeModuleMemorizeBean) this.first, (View) this.second, (HomeColumnAdapter) this.third);
                return;
        }
    }
}
