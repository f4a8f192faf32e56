/*
 * Shows dictionary entries for a word or sentence as a list inside a FrameLayout, with a close
 * button and an optional logo row. The companion's show records the view model, toggles the logo
 * and, on coroutineScope, runs queryDictWords and hands the result to wordAdapter. WordAdapter
 * binds each entry's word, definition, phonetic line, nested pronunciation list and collection
 * star. Callers must assign coroutineScope before show, or nothing loads. Rows need viewModel,
 * which show sets before loading.
 */
package welderex.app

import android.content.ContextWrapper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.module.home.adapter.PronounceAdapter
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppLexiconApi
import com.welderex.framework.api.WelderexAppStringApi
import welderex.hub.CollectionRepository
import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The context must be a ContextWrapper. viewModel is filled in by show, and dismissCallBack is
 * called only from onClick on the close button.
 */
class ContextualDictView(context: ContextWrapper) : FrameLayout(context), View.OnClickListener {
    var viewModel: BaseViewModel? = null
    var dismissCallBack: (() -> Unit)? = null
    private val wordAdapter: WordAdapter
    private val emptyView: View?
    private var appTypeDtype by PreferenceDelegate("095", 10032)
    var coroutineScope: CoroutineScope? = null

    companion object {
        private val TAG by lazy { ContextualDictView::class.java.simpleName }

        /**
         * 显示,一些参数
         *
         * @param key             单词或者句子
         * @param showCustomBrand 是否显示自定义的logo
         * @param vm              用于查询词条的ViewModel
         */
        fun show(self: ContextualDictView, key: String?, showCustomBrand: Boolean, vm: BaseViewModel) {
            // A null key or a layout without recycle_view leaves the view untouched. An empty key
            // still loads, yields an empty list, and so shows the empty view.
            if (key == null || self.findViewById<View>(R.id.recycle_view) == null) return
            self.viewModel = vm
            // 显示logo部分
            self.findViewById<RelativeLayout>(R.id.rl_logo).visibility = if (showCustomBrand) View.VISIBLE else View.GONE

            // With a null coroutineScope nothing is queried and the list keeps its previous data.
            // The lookups run on the main dispatcher, and setNewData replaces all rows.
            self.coroutineScope?.launch(Dispatchers.Main) {
                self.wordAdapter.setNewData(queryDictWords(self, key))
            }
        }

        /**
         * 根据语句查找相关的单词列表，先查找词典，如果没有再查找词库
         * @param text 语句
         */
        private fun queryDictWords(self: ContextualDictView, text: String): ArrayList<DictWord> {
            val words = ArrayList<DictWord>()
            val key = text
            WelderexLogApi.error(TAG, "ocr key: $key-->$key")
            // For empty text the empty list is returned at once.
            if (!TextUtils.isEmpty(key)) {
                var uwids: List<String>? = self.viewModel?.getDictWordsByKey(key, self.appTypeDtype)
                // If the direct lookup finds nothing, the normalized key is searched with ".stem".
                // Whatever that call returns is turned into a string and wrapped in a one-element
                // list, so the check below then always passes.
                if (uwids.isNullOrEmpty()) {
                    //如果没有找到对应的词条，根据词干进行搜索
                    uwids = listOf(
                        self.viewModel?.getCikuDataByUwid(
                            WelderexAppLexiconApi.getNormalizeSearchKey(key),
                            ".stem",
                            self.appTypeDtype.toString()
                        ).toString()
                    )
                }

                if (!uwids.isNullOrEmpty()) {
                    //根据uwids将词条信息查询出来，添加到words中
                    for (uwid in uwids) {
                        // Each uwid is resolved on its own. Uwids that resolve to null add no row,
                        // and the order of the uwids sets the row order.
                        val word = self.viewModel?.getDictWordByUwid(uwid, self.appTypeDtype)

                        // 映射换成对应的母词
                        if (word != null) {
                            // An entry with a parentUwid is replaced by its parent entry, keeping
                            // the child's surface word. For example, a child "ran" whose parent is
                            // "run" shows as "ran" with the parent's data. If the parent cannot be
                            // loaded, neither entry is added.
                            if (!TextUtils.isEmpty(word.parentUwid)) {
                                val parentWord =
                                    self.viewModel?.getDictWordByUwid(
                                        word.parentUwid!!,
                                        self.appTypeDtype
                                    )
                                if (parentWord != null) {
                                    parentWord.word = word.word
                                    words.add(parentWord)
                                }
                            } else {
                                // Entries without a parent are added as they are. Duplicates are
                                // not removed, so two children of the same parent give two rows.
                                word.let { words.add(it) }
                            }
                        }
                    }
                }
            }
            return words
        }

    }



    /**
     * Because wordAdapter and emptyView are vals, they are assigned here before any show call can
     * reach them.
     */
    init {
        //添加布局文件
        View.inflate(context, R.layout.layout_view_english_word_show, this)

        (findViewById<RecyclerView>(R.id.recycle_view)).layoutManager =
            LinearLayoutManager(context)
        wordAdapter = WordAdapter()
        (findViewById<RecyclerView>(R.id.recycle_view)).adapter = wordAdapter
        (findViewById<RecyclerView>(R.id.recycle_view)).addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )

        // The empty view is inflated against the RecyclerView only for layout params, without
        // attaching (false). The adapter then takes it as its empty view, with a hint-colored text
        // and a hidden image.
        emptyView = LayoutInflater.from(context).inflate(
            R.layout.layout_list_empty, (findViewById<RecyclerView>(R.id.recycle_view)),
            false
        )
        emptyView?.findViewById<TextView>(R.id.tv_empty)?.setTextColor(
            ContextCompat.getColor(
                BaseApplication.instance, R.color.font_color_hint
            )
        )

        emptyView?.findViewById<ImageView>(R.id.iv_empty)?.visibility = GONE
        wordAdapter.setEmptyView(emptyView)
        // Row taps go to DictWordItemClickListener, which receives this view and the context.
        wordAdapter.setOnItemClickListener(DictWordItemClickListener(this, context))
        (findViewById<ImageView>(R.id.iv_close)).setOnClickListener(this)
    }

    /**
     * Declared inner so that binding can read the outer viewModel and appTypeDtype.
     */
    inner class WordAdapter :
        BaseQuickAdapter<DictWord, BaseViewHolder>(R.layout.item_layout_word_show_eng, null) {

        /**
         * Backed by PreferenceDelegate with key "072" and default 1. It is passed to getWordDef
         * together with 16.
         */
        private var briefInterpretation by PreferenceDelegate("072", 1)

        override fun convert(helper: BaseViewHolder, item: DictWord?) {
            // A null item shows only its layout position as the word text, and the rest of the
            // binding is skipped.
            if (item == null) {
                helper.setText(R.id.tv_word, helper.layoutPosition.toString() + "")
                return
            }
            WelderexLogApi.info(BaseQuickAdapter.TAG, "uwid = " + item.uwid + "  word = " + item.word)
            helper.setText(R.id.tv_word, WelderexAppStringApi.text2Html(item.word))
            val def = viewModel?.getWordDef(item, briefInterpretation, 16)
            helper.setText(R.id.tv_def, def)
            // The two text fields get the custom font only when appTypeDtype equals 10032. The
            // phonetic line below gets it whenever it is shown.
            if (appTypeDtype == 10032) {
                helper.setTypeface(
                    R.id.tv_def,
                    FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
                )
                helper.setTypeface(
                    R.id.tv_word,
                    FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
                )
            }

            // The first non-null of symbol, pinyin and info.pinyin wins. An empty but non-null
            // symbol therefore still wins and hides the line, even if pinyin is set.
            var str = item.symbol ?: item.pinyin ?: item.info?.pinyin

            if (str.isNullOrEmpty()) {
                helper.itemView.findViewById<TextView>(R.id.symbol).visibility = View.GONE
            } else {
                helper.itemView.findViewById<TextView>(R.id.symbol).typeface=FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf")
                helper.itemView.findViewById<TextView>(R.id.symbol).visibility = View.VISIBLE
                helper.itemView.findViewById<TextView>(R.id.symbol).text = WelderexAppStringApi.text2Html(str)
            }

            // A new PronounceAdapter is built on every bind, with soundUrl set to the uwid. It
            // requires a non-null viewModel and uwid.
            val adapter = PronounceAdapter(viewModel!!). apply { soundUrl = item.uwid!!}

            // This is the row's own nested RecyclerView. It shares the id recycle_view with the
            // outer list, but the lookup on itemView finds the row's copy.
            val recycle = helper.itemView.findViewById<RecyclerView>(R.id.recycle_view)
            recycle.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            helper.itemView.findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
            adapter.setNewData(item.pron)
            // Taps on pronunciation items go to ClickHandler4, which receives 4, this view and the
            // item.
            adapter.onItemClickListener = ClickHandler4(4, this@ContextualDictView, item)

            // 收藏功能
            val ivCollection = helper.itemView.findViewById<ImageView>(R.id.iv_collect) as ImageView
            // The collection star appears only when this view's context is a BaseActivity.
            // Otherwise it is hidden.
            if (this@ContextualDictView.context is BaseActivity) {
                ivCollection.visibility = VISIBLE
                val uwid = item.uwid
                // The icon shows whether CollectionRepository holds the uwid at bind time. The tag
                // and the ItemClickListener both carry the item, and the listener also receives
                // the holder and this view.
                ivCollection.setImageResource(if (CollectionRepository.isWordInCollection(uwid)) R.drawable.ic_collect_selected else R.drawable.ic_collect_unselect)
                ivCollection.tag = item
                ivCollection.setOnClickListener(
                    ItemClickListener(
                        item,
                        helper,
                        this@ContextualDictView
                    )
                )
                helper.itemView.findViewById<ImageView>(R.id.iv_collect)
                    .setImageResource(if (CollectionRepository.isWordInCollection(item.uwid)) R.drawable.ic_collect_selected else R.drawable.ic_collect_unselect)
            } else {
                ivCollection.visibility = GONE
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the close button is handled. With no dismissCallBack set, the tap does nothing.
        if (v?.id == R.id.iv_close) {
            this.dismissCallBack?.invoke()
        }
    }

}
