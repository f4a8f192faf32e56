/*
 * The page is filled in two steps. First, initData reads the .fulu content through
 * WordSearchViewModel2 and flattens every category's sense entries into one list, in category
 * order. Then a tap on a child entry opens FuluContentWebActivity with the title, the fallback
 * dtype, all the entries' keys and the tapped entry's place among them.
 */
package cn.telleto.android.digitize.module.fulu.ui

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.module.fulu.adapter.FuluContentsMultiAdapter
import cn.telleto.android.digitize.pojo.FuluContentInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import welderex.app.WordSearchViewModel2

/**
 * The entries of one page of a special column (argument "extra_fulu_key"), read from its `.fulu`
 * data; a tap opens the entry pages of the list at the tapped entry.
 */
class FuluContentListFragment : BaseFragment() {

    private val viewModel by lazy { getActivityViewModel(WordSearchViewModel2::class.java) }

    private val adapter by lazy { FuluContentsMultiAdapter(viewModel) }

    override fun getLayoutId(): Int = R.layout.fragment_fulu_content_list

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rv_fulu_content).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FuluContentListFragment.adapter
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) as? FuluContentInfo.FuluChildItem ?: return@setOnItemClickListener
            // Only child items with a key become pages, so a page index can differ from the row
            // position. For example, rows [A, B without key, C] give keys [A, C], and tapping C
            // opens page 1.
            val keys = adapter.data.mapNotNull { (it as? FuluContentInfo.FuluChildItem)?.key }
            startActivity(Intent(context, FuluContentWebActivity::class.java).apply {
                putExtra("extra_page_title", item.name)
                putExtra("extra_page_dtype", viewModel.fallbackDtype)
                putStringArrayListExtra("extra_list_data", ArrayList(keys))
                // indexOf gives -1 when the tapped item has no key, and that opens page 0.
                putExtra("extra_list_pos", keys.indexOf(item.key).coerceAtLeast(0))
            })
        }
    }

    override fun initData() {
        // Without a key nothing is loaded, and the list stays empty.
        val key = arguments?.getString("extra_fulu_key") ?: return
        launch {
            // The read runs on the IO dispatcher; a null result leaves the list empty.
            val info = withContext(Dispatchers.IO) { viewModel.loadFuluContent(key) }
            val items = ArrayList<MultiItemEntity>()
            // Categories with a null sense list add no rows.
            info?.categorys?.forEach { category -> category.sense?.let { items.addAll(it) } }
            adapter.setNewData(items)
        }
    }
}
