package welderex.app;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.module.collection.adapter.CollectionEnglishSentenceContentAdapter;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.chad.library.adapter.base.BaseViewHolder;

import kotlin.reflect.KProperty;

/**
 * Forwards a sentence row's settings click to the adapter callback with the settings icon, the
 * item, the adapter mode and the row position.
 */
public final class SentenceSettingClickListener implements View.OnClickListener {
    public final CollectionEnglishSentenceContentAdapter adapter;
    public final BaseViewHolder helper;
    public final FavoriteWordItem temp;

    public SentenceSettingClickListener(CollectionEnglishSentenceContentAdapter collectionEnglishSentenceContentAdapter, BaseViewHolder baseViewHolder, FavoriteWordItem favoriteWordItem) {
        this.adapter = collectionEnglishSentenceContentAdapter;
        this.helper = baseViewHolder;
        this.temp = favoriteWordItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        KProperty<Object>[] kPropertyArr = CollectionEnglishSentenceContentAdapter.delegatedProperties;
        CollectionEnglishSentenceContentAdapter collectionEnglishSentenceContentAdapter = this.adapter;
        // Every captured value is null-checked first, so a missing one throws before anything is
        // invoked.
        NullChecks.checkParameter(collectionEnglishSentenceContentAdapter, "this$0");
        RecyclerView.ViewHolder helper = this.helper;
        NullChecks.checkParameter(helper, "$helper");
        FavoriteWordItem temp = this.temp;
        NullChecks.checkParameter(temp, "$temp");
        SettingClickCallback settingClickCallback = collectionEnglishSentenceContentAdapter.onSettingClick;
        // With no callback set, the click does nothing.
        if (settingClickCallback != null) {
            // The icon is looked up in the clicked row. A layout without sentence_setting makes
            // the expression check throw.
            ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.sentence_setting);
            NullChecks.checkExpression(imageView, "helper.itemView.sentence_setting");
            // The position is read at click time, so it reflects moves since binding.
            settingClickCallback.invoke(imageView, temp, collectionEnglishSentenceContentAdapter.mode, helper.getLayoutPosition());
        }
    }
}
