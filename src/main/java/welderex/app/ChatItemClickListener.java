/*
 * Handles a click on one chat row. It passes the row's text content to the adapter's text-click
 * callback, unless the row's view type is 2. It does nothing when no callback is set.
 */
package welderex.app;

import android.view.View;

import com.welderex.lib.ocr.bean.TranslationChatContentInfo;

public final class ChatItemClickListener implements View.OnClickListener {

    public final int position;

    public final ChatAdapter adapter;

    public final TranslationChatContentInfo dataInfo;

    public ChatItemClickListener(ChatAdapter this$0, int position, TranslationChatContentInfo dataInfo) {
        this.adapter = this$0;
        this.position = position;
        this.dataInfo = dataInfo;
    }

    @Override
    public final void onClick(View v) {
        ChatAdapter this$0 = this.adapter;
        lt1.g(this$0, "this$0");
        TranslationChatContentInfo dataInfo = this.dataInfo;
        lt1.g(dataInfo, "$dataInfo");
        // The position used here was stored at construction, so the view-type check uses that
        // index and not one read at click time.
        if (!(this$0.getItemViewType(this.position) == 2)) {
            jc1 onTextClick = this$0.getOnTextClick();
            if (onTextClick != null) {
                onTextClick.invoke(dataInfo.getContent());
            }
        }
    }
}
