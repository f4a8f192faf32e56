/*
 * Click listener shared by two list adapters, which picks its behaviour from type. Type 0 treats
 * the item as a FavoriteWordItem in a CollectionSubstanceItemAdapter. If that word is not yet at
 * familiar value 2, it saves "2" through CollectionRepository, sets the in-memory word to 2 and
 * then redraws its icon. Any other type treats the item as ChineseExplainContentInfo in a
 * ChineseExplainAdapter, toggles expansion of the clicked row and swaps that row's arrow image.
 */
package welderex.app;

import android.view.View;
import android.widget.ImageView;

import cn.telleto.android.digitize.module.collection.adapter.CollectionSubstanceItemAdapter;
import cn.telleto.android.digitize.module.home.adapter.ChineseExplainAdapter;
import cn.telleto.android.digitize.pojo.ChineseExplainContentInfo;
import cn.telleto.android.digitize.pojo.FavoriteWord;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 类说明：点击监听类
 */

public final class ItemClickHandler3 implements View.OnClickListener {
    public final MultiItemEntity item;
    public final BaseMultiItemQuickAdapter adapter;
    public final BaseViewHolder viewHolder;
    public final int type; // 0：标记为熟悉；其他：展开/收起释义

    public ItemClickHandler3(MultiItemEntity item, BaseMultiItemQuickAdapter adapter, BaseViewHolder viewHolder, int type) {
        this.type = type;
        this.item = item;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        switch (type){
            // The casts below throw ClassCastException unless type 0 is only paired with
            // favorite-word items and the collection adapter.
            case 0:
                FavoriteWordItem temp = (FavoriteWordItem) item;
                CollectionSubstanceItemAdapter collectionAdapter = (CollectionSubstanceItemAdapter) adapter;
                FavoriteWord favoriteWord = temp.favoriteWord;
                // A word already at familiar 2 makes the click do nothing. A null favoriteWord
                // enters the branch and then fails the non-null check on its uwid, before anything
                // is saved.
                if (!(favoriteWord != null && favoriteWord.getFamiliar() == 2)) {
                    String uwid = favoriteWord != null ? favoriteWord.getUwid() : null;
                    Intrinsics.checkNotNull(uwid);
                    CollectionRepository.Companion.saveFamiliar(uwid, "2");
                    // The repository is written before the in-memory word and the icon, so the
                    // stored value changes first.
                    if (favoriteWord != null) {
                        favoriteWord.setFamiliar(2);
                    }
                    Intrinsics.checkNotNull(favoriteWord);
                    // 设置图片
                    collectionAdapter.setFamiliarIcon(viewHolder, favoriteWord);
                }
                break;
            default:
                ChineseExplainContentInfo info = (ChineseExplainContentInfo) item;
                ChineseExplainAdapter explainAdapter = (ChineseExplainAdapter) adapter;

                if (info.isExpanded()) {//判断组点开还是闭合
                    // getLayoutPosition gives the row's position as laid out at click time, so the
                    // toggle targets the row that was tapped.
                    explainAdapter.collapse(viewHolder.getLayoutPosition());//闭合
                    ImageView ivExplain = viewHolder.itemView.findViewById(R.id.iv_chinese_explain_content_explain);
                    ivExplain.setImageResource(R.drawable.ic_arrow_up);
                } else {
                    explainAdapter.expand(viewHolder.getLayoutPosition());//点开
                    ImageView ivExplain = viewHolder.itemView.findViewById(R.id.iv_chinese_explain_content_explain);
                    ivExplain.setImageResource(R.drawable.ic_arrow_down);
                }
                break;

        }
    }
}
