/*
 * Click listener that dispatches on kind. Kind 0 passes the word, the adapter and the view holder
 * to CollectionEnglishSentenceContentAdapter.playAmericanSound, and any other kind does nothing.
 */
package welderex.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.module.collection.adapter.CollectionEnglishSentenceContentAdapter;
import cn.telleto.android.digitize.pojo.DictWord;

import com.chad.library.adapter.base.BaseViewHolder;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object item;
    public final RecyclerView.ViewHolder viewHolder;

    /**
     * Here kind comes last in the constructor, unlike in the other switch listeners.
     */
    public SwitchClickListener(Object target, Object item, RecyclerView.ViewHolder viewHolder, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        Object item = this.item;
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        switch (this.kind){
            case 0:
                // target holds the word and item holds the adapter, the reverse of what the names
                // suggest; swapping them breaks the casts.
                DictWord word = (DictWord) target;
                CollectionEnglishSentenceContentAdapter.playAmericanSound((CollectionEnglishSentenceContentAdapter) item, word, (BaseViewHolder) viewHolder);
                break;
        }
    }
}
