/*
 * On each click, reads the adapter's item click callback again, finds the settings ImageView
 * inside the row, and passes that view along with the captured FavoriteWordItem and the row's
 * current layout position.
 */
package welderex.app;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.module.collection.adapter.CollectionEnglishSentenceContentAdapter;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.chad.library.adapter.base.BaseViewHolder;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Forwards a sentence row's settings click to the adapter callback with the settings icon, the
 * item, the row position and action 0.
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
        CollectionEnglishSentenceContentAdapter collectionEnglishSentenceContentAdapter = this.adapter;
        // These checks throw NullPointerException if a captured value is null, before the callback
        // is looked up.
        Intrinsics.checkNotNullParameter(collectionEnglishSentenceContentAdapter, "this$0");
        RecyclerView.ViewHolder helper = this.helper;
        Intrinsics.checkNotNullParameter(helper, "$helper");
        FavoriteWordItem temp = this.temp;
        Intrinsics.checkNotNullParameter(temp, "$temp");
        // The callback is fetched on every click, so one set after binding is still used; when it
        // is null, the click does nothing.
        Function4<View, MultiItemEntity, Integer, Integer, Unit> settingClickCallback = collectionEnglishSentenceContentAdapter.getItemClickListener();
        if (settingClickCallback != null) {
            // The lookup searches only the row's itemView, so it returns this row's icon;
            // checkNotNullExpressionValue throws if the row has no view with that id.
            ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.sentence_setting);
            Intrinsics.checkNotNullExpressionValue(imageView, "helper.itemView.sentence_setting");
            // getLayoutPosition is read now, so it reflects the row's place after earlier inserts
            // or removals.
            settingClickCallback.invoke(imageView, temp, helper.getLayoutPosition(), 0);
        }
    }
}
