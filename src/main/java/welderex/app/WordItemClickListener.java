/*
 * Click listener for the home screen history list. It reads the clicked word from the fragment's
 * history adapter, wraps it in a WordExtraInfo with a fixed gtype, and opens its word page.
 */
package welderex.app;

import android.view.View;

import cn.telleto.android.digitize.module.home.ui.HomeMainFragment;
import cn.telleto.android.digitize.pojo.WordExtraInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 单词列表项点击监听器
 */
public final class WordItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final HomeMainFragment fragment;
    
    public WordItemClickListener(HomeMainFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        HomeMainFragment f = this.fragment;

        // The word comes from the fragment's history adapter, not from the adapter passed to
        // onItemClick, and each data item is cast to String.
        BaseQuickAdapter baseQuickAdapter = f.getHistoryAdapter();
        List data = baseQuickAdapter != null ? baseQuickAdapter.getData() : null;
        WordExtraInfo wordInfo = new WordExtraInfo((String) data.get(pos));
        wordInfo.setGtype("10032");
        f.openWordPageInfo(wordInfo);
    }
}
