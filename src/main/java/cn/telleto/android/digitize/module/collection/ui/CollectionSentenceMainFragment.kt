/*
 * Shows a collection of saved example sentences in a RecyclerView and offers sort, edit, move and
 * display-option actions through a toolbar popup. When initData runs, it builds the adapter and
 * calls startLoad. loadEntries queries CollectionDao on the IO dispatcher, sums the per-group
 * counts, and then hands the result to refreshEntries on the main thread. refreshEntries rebuilds
 * the toolbar and the adapter state, and it attaches the click handlers again on every load. The
 * loadStarted flag ties one startLoad call to at most one CollectionSentenceLoader run.
 */
package cn.telleto.android.digitize.module.collection.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.module.collection.adapter.CollectionEnglishSentenceContentAdapter
import cn.telleto.android.digitize.module.collection.vm.CollectionViewModel
import cn.telleto.android.digitize.repo.database.impl.CollectionDao
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welderex.framework.api.WelderexAppAccountApi
import welderex.app.ManagePopupWindow
import welderex.app.CollectionItemPopupAction
import welderex.app.CollectionSentenceLoader
import welderex.app.CollectionSentenceWordHandler
import welderex.app.DialogFactory
import welderex.app.EntryRefreshAction
import welderex.app.PreferenceDelegate
import welderex.app.TitleExpandableItem
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.collection_substance_edit_fragment.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 例句收藏合集
 */
class CollectionSentenceMainFragment : BaseFragment() , View.OnClickListener{

    /********************段落句子 start*******************/
    private val englishSortDelegate = PreferenceDelegate("050_2", 10012)
    /**
     * Sort mode read and written through englishSortDelegate; its current value is what initData
     * passes to startLoad.
     */
    var englishSortType by englishSortDelegate
    private val englishCheckDelegate = PreferenceDelegate("085_2", setOf(10018, 10019, 10020))
    /**
     * Set of display options, passed to the adapter as displayOptions on each refresh.
     */
    var englishCheckType by englishCheckDelegate

    /**
     * Scoped to the host activity, so every fragment of that activity that asks for
     * CollectionViewModel gets this same instance.
     */
    val viewModel by activityViewModels<CollectionViewModel>()
    
    /********************收藏合集主界面 start*******************/

    var contentAdapter: CollectionEnglishSentenceContentAdapter? = null
    lateinit var layoutManager : LinearLayoutManager

    /**
     * Last result of loadEntries, replaced on each load; null or empty makes refreshEntries show
     * the empty state.
     */
    var entities : List<MultiItemEntity>? = null

    var itemId : Int? = null
    private var itemName : String? = null
    var itemType : String? = null

    /**
     * Reset to false by startLoad and set to true by the DAO callback, so that callback can start
     * CollectionSentenceLoader at most once per startLoad call.
     */
    private var loadStarted = false

    // 标题的setupToolbar
    private fun setupToolbar(showIcon: Boolean){
        // With showIcon false, the manage entry is hidden, so the popup can only be opened when
        // the list has entries.
        tv_toolbar_title.text = itemName
        iv_back.visibility = View.VISIBLE
        tv_toolbar_left1.visibility = View.GONE
        if (showIcon){
            tv_toolbar_right1.visibility = View.VISIBLE
            tv_toolbar_right1.text = getString(R.string.title_manage)
        }else{
            tv_toolbar_right1.visibility = View.GONE
        }
        // Both clicks go to onClick, which branches on the view id.
        tv_toolbar_right1.setOnClickListener(this)
        iv_back.setOnClickListener(this)
    }

    override fun getLayoutId(): Int = R.layout.collection_substance_edit_fragment

    override fun initData() {
        contentAdapter = CollectionEnglishSentenceContentAdapter(viewModel)
        content_rv.adapter = contentAdapter
        layoutManager = LinearLayoutManager(context)
        content_rv.layoutManager = layoutManager
        // The adapter shows this view whenever it holds no data, for example after refreshEntries
        // calls setNewData(null).
        val emptyView = LayoutInflater.from(context).inflate(R.layout.collection_substance_empty_layout, content_rv, false)
        emptyView.findViewById<ImageView>(R.id.new_word_empty).visibility = View.VISIBLE
        emptyView.findViewById<ImageView>(R.id.new_word_empty).setImageResource(R.drawable.empty_collect)
        contentAdapter?.setEmptyView(emptyView)
        startLoad(englishSortType)
    }

    override fun initView() {
    }

    /**
     * The manage button builds a new popup on each tap, and each popup action is wired as a lambda
     * before the user picks it.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_toolbar_right1 -> {
                val anchorPopup = ManagePopupWindow(requireContext())
                anchorPopup.showAtAnchor(tv_toolbar_right1)
                anchorPopup.onSortClick = {
                    DialogFactory.showSortSetting(activity, 5)?.apply {
                        this.listener = SentenceIndexChangeHandler(this@CollectionSentenceMainFragment)
                    }
                }
                anchorPopup.onEditClick = {
                    (activity as CollectionSentenceActivity).apply {
                        // The edit fragment is created once per activity and reused on later taps,
                        // and its list is refreshed every time it is switched in.
                        if (editFragment == null) {
                            editFragment = CollectionSubstanceEditFragment.CollectionFragmentFactory.newInstance(5, itemId!!, itemName!!, gtype = "$itemType")
                        }
                        switchFragment(R.id.content_fl, editFragment!!, false)
                        editFragment?.refreshList()
                    }
                }
                anchorPopup.onMoveClick = {
                    (activity as CollectionSentenceActivity).apply {
                        if (moveFragment == null) {
                            moveFragment = CollectionSubstanceMoveFragment.Factory.newInstance(5, itemId!!, itemName!!, gtype = "$itemType")
                        }
                        switchFragment(R.id.content_fl, moveFragment!!, false)
                        moveFragment?.refreshData()
                    }
                }
                // Captures the current display options before the dialog opens and hands them to
                // the dialog's listener together with this fragment.
                anchorPopup.onShowClick = {
                    val displayOptionsBackup = englishCheckType as MutableSet<Int>
                    DialogFactory.showShowSetting(activity, 5)?.apply {
                        this.listener = SentenceSelectionChangeHandler(this@CollectionSentenceMainFragment, displayOptionsBackup)
                    }
                }
            }
            R.id.iv_back -> {
                activity?.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With arguments present but no id key, itemId becomes 0; it stays null only when
        // arguments itself is null.
        itemId = arguments?.getInt("extra_item_id", 0)
        itemName = arguments?.getString("extra_item_name")
        itemType = arguments?.getString("extra_gtype")
    }

    companion object {

        @JvmStatic
        fun refreshEntries(fragment: CollectionSentenceMainFragment, entities: List<MultiItemEntity>?, count: Int?) {
            val viewModel = fragment.viewModel
            val userLabel = CollectionViewModel.getUserLabel(5, "${fragment.itemId}")
            if (entities != null && entities.isNotEmpty()) {
                fragment.setupToolbar(true)

                fragment.contentAdapter?.let {
                    it.totalCount = count
                    it.selectedUwid = userLabel
                    it.displayOptions = fragment.englishCheckType
                    // Clears the selection state so positions from the previous list are not
                    // applied to the new data.
                    it.selectedPosition = null
                    it.pendingPosition = null
                }
                fragment.contentAdapter?.setNewData(entities)
                // Expands every group so the sentences under each title are visible at once.
                fragment.contentAdapter?.expandAll()
            }else{
                fragment.setupToolbar(false)
                fragment.contentAdapter?.setNewData(null)
            }

            // Runs after the adapter has its new data, on the main dispatcher, with the same
            // userLabel that was used above.
            fragment.launch(Dispatchers.Main) {
                EntryRefreshAction(fragment, entities, userLabel).run()
            }

            // Listeners are replaced on every refresh and are set even when the list is empty.
            fragment.contentAdapter?.wordClickListener = CollectionSentenceWordHandler(fragment)
            fragment.contentAdapter?.itemClickListener = CollectionItemPopupAction(fragment, userLabel)
        }
    }

    /**
     * Shows the loading dialog before querying. The dialog is not closed anywhere in the code
     * shown.
     */
    fun startLoad(sortEng: Int){
        showLoadingDialog(R.string.loading)
        loadStarted = false
        loadEntries(sortEng)
        refreshActivity()
    }

    /**
     * mcount is accumulated inside the IO block and read only after withContext returns, so
     * refreshEntries sees the full sum.
     */
    fun loadEntries(sortEng: Int){
        var mcount = 0
        launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                // 未指定类型时使用默认合集类型
                entities = CollectionDao.loadCollectionSentences(WelderexAppAccountApi.getCurrentLoginUserUid(), itemType ?: "10032", itemId!!, mode = sortEng, model = viewModel) {
                    // The callback acts only on a non-null true value, and loadStarted makes sure
                    // only the first such value launches the loader.
                    if (it != null && it){
                        if (!loadStarted){
                            loadStarted = true
                            val loadCount = Ref.IntRef()
                            this@CollectionSentenceMainFragment.launch(Dispatchers.Main) {
                                CollectionSentenceLoader(sortEng, this@CollectionSentenceMainFragment, loadCount).load()
                            }
                        }
                    }
                }
                // 获取词合集中词的总个数
                entities?.forEach {
                    // Every top-level entity must be a TitleExpandableItem whose subtitle parses
                    // as an integer. For example, subtitles "3" and "5" give mcount 8.
                    val item = it as TitleExpandableItem
                    val count = Integer.parseInt(item.subtitle!!)
                    mcount += count
                }
            }
            // Back on the main dispatcher, the results are passed on even when they are null.
            refreshEntries(this@CollectionSentenceMainFragment, entities, mcount)
        }
    }
}
