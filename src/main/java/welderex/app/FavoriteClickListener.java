/*
 * Toggles which favorite word carries the adapter's single user label when a row is clicked.
 * Clicking the labelled word clears the label, and clicking another word moves the label to it.
 * The choice is saved through CollectionRepository.FavoriteDbHelper.saveUserLabel and then stored
 * in the adapter's labelUwid. Finally the clicked row and the adapter's label position are
 * redrawn.
 */
package welderex.app;

import android.view.View;
import welderex.hub.CollectionRepository;
import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.module.collection.adapter.CollectionSubstanceItemAdapter;
import cn.telleto.android.digitize.pojo.FavoriteWord;

import com.chad.library.adapter.base.BaseViewHolder;

public final class FavoriteClickListener implements View.OnClickListener {
    public final CollectionSubstanceItemAdapter adapter;
    public final BaseViewHolder helper;
    public final FavoriteWordItem state;

    public FavoriteClickListener(CollectionSubstanceItemAdapter adapter, FavoriteWordItem state, BaseViewHolder helper) {
        this.adapter = adapter;
        this.state = state;
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        CollectionSubstanceItemAdapter adapter = this.adapter;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        FavoriteWordItem favoriteWordItem = this.state;
        Intrinsics.checkNotNullParameter(favoriteWordItem, "$temp");
        RecyclerView.ViewHolder helper = this.helper;
        Intrinsics.checkNotNullParameter(helper, "$helper");
        String currentUwid = adapter.getLabelUwid();
        FavoriteWord favoriteWord = favoriteWordItem.favoriteWord;
        String newUwid = "";
        // Also true when the current label and the clicked word are both null. Example: with label
        // "A", clicking word "A" saves an empty uwid, while clicking word "B" saves "B".
        if (Intrinsics.areEqual(currentUwid, favoriteWord != null ? favoriteWord.getUwid() : null)) {
            String fid = String.valueOf(favoriteWord != null ? Integer.valueOf(favoriteWord.getFid()) : null);
            CollectionRepository.FavoriteDbHelper.saveUserLabel(fid, "", 0);
        } else {
            String uwid;
            if (favoriteWord != null) {
                uwid = favoriteWord.getUwid();
            } else {
                uwid = null;
            }
            // A null or empty uwid keeps newUwid as the empty string, so this branch then clears
            // the label too.
            if (uwid != null && uwid.length() != 0) {
                if (favoriteWord != null) {
                    newUwid = favoriteWord.getUwid();
                } else {
                    newUwid = null;
                }
                Intrinsics.checkNotNull(newUwid);
            }
            String fid = String.valueOf(favoriteWord != null ? Integer.valueOf(favoriteWord.getFid()) : null);
            CollectionRepository.FavoriteDbHelper.saveUserLabel(fid, newUwid, 0);
        }
        adapter.setLabelUwid(newUwid);
        adapter.notifyItemChanged(helper.getLayoutPosition());
        // Read after setLabelUwid; a null position means only the clicked row is refreshed.
        Integer num = adapter.getLabelPosition();
        if (num != null) {
            adapter.notifyItemChanged(num.intValue());
        }
    }
}
