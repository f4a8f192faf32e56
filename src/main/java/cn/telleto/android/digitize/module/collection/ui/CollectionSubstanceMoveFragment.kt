/*
 * Shows the shared favorites list from the activity-scoped CollectionViewModel as a selectable
 * list. The user can select or clear every row, or move the selected items to another list through
 * a move dialog. Arguments packed by newInstance are read back in onCreate, and initView then
 * builds the adapter and empty view and loads the data. setToolbar rewrites the whole toolbar on
 * every call and routes its three buttons to onClick. The left button leaves this screen: it
 * clears selections, then either posts an event (on MainPadActivity) or asks the host activity to
 * return to its main fragment.
 */
package cn.telleto.android.digitize.module.collection.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.module.collection.adapter.CollectionEnglishSubstanceEditItemAdapter
import cn.telleto.android.digitize.module.collection.vm.CollectionViewModel
import cn.telleto.android.digitize.module.home.ui.MainPadActivity
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.app.AppNavigator
import welderex.app.Event
import welderex.app.FavoriteWordItem
import welderex.app.MoveWordListener
import welderex.app.StatusViewModel
import welderex.app.ViewModelFactory

class CollectionSubstanceMoveFragment : BaseFragment(), View.OnClickListener {

    companion object Factory {
        /**
         * Stores the four values under the keys that onCreate reads back; gtype may be null, in
         * which case initView passes "10032" to the adapter.
         */
        fun newInstance(type: Int, mainId: Int, mainName: String, gtype: String?): CollectionSubstanceMoveFragment {
            val fragment = CollectionSubstanceMoveFragment()
            val arguments = Bundle()
            arguments.putInt("extra_item_type", type)
            arguments.putInt("extra_item_id", mainId)
            arguments.putString("extra_item_name", mainName)
            arguments.putString("extra_gtype", gtype)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun initData() {
        pageName = "app_41_" + getString(R.string.study_my_collecton)
    }

    override fun getLayoutId(): Int {
        return R.layout.collection_substance_edit_fragment
    }

    var adapter: CollectionEnglishSubstanceEditItemAdapter? = null
    //数据类型，1、7：单词，5：句例
    private var itemType: Int? = null
    private var itemId: Int? = null
    private var itemName: String? = null
    private var gtype: String? = null
    /**
     * Both view models are obtained from requireActivity(), so this fragment shares the same
     * CollectionViewModel instance, and its favoriteWords list, with other fragments of the same
     * host activity.
     */
    private val collectionViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory()).get(CollectionViewModel::class.java)
    }
    private val moveViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory()).get(StatusViewModel::class.java)
    }
    /**
     * Three states: null and false both make the exit call refreshMainFragment(false); only true
     * asks for a reload, and it is set back to false first so a later exit does not reload again.
     */
    var needsRefresh: Boolean? = null

    override fun initView() {
        setToolbar(getString(R.string.select_all))
        requireView().findViewById<LinearLayout>(R.id.ll_collection_words_root).setBackgroundColor(Color.WHITE)
        adapter = CollectionEnglishSubstanceEditItemAdapter(itemType, collectionViewModel, gtype ?: "10032")
        requireView().findViewById<RecyclerView>(R.id.content_rv).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.content_rv).layoutManager = LinearLayoutManager(context)
        // Recomputes the right button label after a row is toggled: it reads cancel-select-all
        // only when every item is selected. With 3 rows and 2 selected it stays select-all, and
        // selecting the third flips it. An empty list skips the loop and also yields
        // cancel-select-all, while null data yields select-all.
        adapter?.onPositionSelected = { position ->
            var canInverseSelectAll = true
            if (adapter?.data != null) {
                for (item in adapter?.data!!) {
                    if (!item.selected) {
                        canInverseSelectAll = false
                        break
                    }
                }
            } else {
                canInverseSelectAll = false
            }
            if (canInverseSelectAll) {
                setToolbar(getString(R.string.cancel_select_all))
            } else {
                setToolbar(getString(R.string.select_all))
            }
        }
        // The RecyclerView is passed only so the layout params resolve; with false the view is not
        // attached, and the adapter shows it through setEmptyView.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.collection_substance_empty_layout, requireView().findViewById<RecyclerView>(R.id.content_rv), false)
        // Word types 1 and 7 also force the image visible; any other type, including a null
        // itemType, only swaps the image source.
        if (itemType == 1 || itemType == 7) {
            emptyView.findViewById<ImageView>(R.id.new_word_empty).visibility = View.VISIBLE
            emptyView.findViewById<ImageView>(R.id.new_word_empty).setImageResource(R.drawable.empty_collect)
            val productType = DBStudyBookApi.descriptionCache
            DBStudyBookApi.getUserProductDtypes()
        } else {
            emptyView.findViewById<ImageView>(R.id.new_word_empty).setImageResource(R.drawable.empty_collect_lj)
        }
        adapter?.setEmptyView(emptyView)

        refreshData()
    }

    /**
     * Only the three toolbar ids are handled; setToolbar registers this fragment as their click
     * listener.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_toolbar_left1 -> {
                setToolbar(getString(R.string.select_all))
                // refreshData hands the adapter a toList copy, which copies only the list, so
                // these are the same item objects the adapter displays, and clearing the flags
                // here also clears them on screen.
                for (item in collectionViewModel.favoriteWords) {
                    if (item.selected) {
                        item.selected =false
                    }
                }
                // On MainPadActivity the exit is signalled by posting a Pair(itemId or 0, itemType
                // or 1) to the StatusViewModel. Otherwise type 5 casts the host to
                // CollectionSentenceActivity, types 1 and 7 cast it to CollectionWordActivity, and
                // any other type finishes the host.
                if (activity is MainPadActivity) {
                    moveViewModel.sizeValue.postValue(Event(Pair(itemId
                            ?:0, itemType
                            ?:1)))
                } else {
                    when (itemType) {
                        5 -> {
                            if (needsRefresh != null) {
                                if (needsRefresh!!) {
                                    needsRefresh = false
                                    (activity as CollectionSentenceActivity).refreshMainFragment(true)
                                } else {
                                    (activity as CollectionSentenceActivity).refreshMainFragment(false)
                                }
                            } else {
                                (activity as CollectionSentenceActivity).refreshMainFragment(false)
                            }
                        }

                        1, 7 -> {
                            if (needsRefresh != null) {
                                if (needsRefresh!!) {
                                    needsRefresh = false
                                    (activity as CollectionWordActivity).refreshMainFragment(true)
                                } else {
                                    (activity as CollectionWordActivity).refreshMainFragment(false)
                                }
                            } else {
                                (activity as CollectionWordActivity).refreshMainFragment(false)
                            }
                        }
                        else -> {
                            finishHostActivity()
                        }
                    }
                }

            }
            R.id.tv_toolbar_right1 -> {
                // The current selection mode is read back from the button's own text, so the label
                // written by setToolbar acts as the select-all state.
                val right1 = requireView().findViewById<TextView>(R.id.tv_toolbar_right1).text
                if (right1 == getString(R.string.select_all)) {
                    setToolbar(getString(R.string.cancel_select_all))
                    // Every row is changed at once and notifyDataSetChanged redraws them all;
                    // onPositionSelected is not triggered by this, which is why the label is set
                    // explicitly above.
                    adapter?.let {
                        val iterator = adapter?.data?.iterator()
                        while (iterator?.hasNext() == true) {
                            val wordItem = iterator.next()
                            wordItem.selected = true
                        }
                        adapter?.notifyDataSetChanged()
                    }
                } else if (right1 == getString(R.string.cancel_select_all)) {
                    setToolbar(getString(R.string.select_all))
                    adapter?.let {
                        val iterator = adapter?.data?.iterator()
                        while (iterator?.hasNext() == true) {
                            val wordItem = iterator.next()
                            wordItem.selected = false
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }


            }

            R.id.tv_toolbar_right2 -> {
                //移动
                when (itemType) {
                    1, 7 -> {
                        val favoriteList = arrayListOf<String>()
                        // Works on a copy of the adapter data: each selected item that has a
                        // favoriteWord is moved out of the copy into the uwid list. What remains
                        // in the copy, the unselected items, is handed to MoveWordListener.
                        val needRemoveWordList = adapter?.data?.toMutableList() ?: arrayListOf()
                        val dataList = needRemoveWordList.iterator()
                        while (dataList.hasNext()) {
                            val wordItem = dataList.next()
                            if (wordItem.selected && wordItem.favoriteWord != null) {
                                // The !! throws if a selected favoriteWord has a null uwid.
                                favoriteList.add(wordItem.favoriteWord?.uwid!!)
                                dataList.remove()
                            }
                        }
                        if (favoriteList.size > 0) {
                            // The dialog opens only when at least one uwid was collected. If
                            // createMoveDialog returns null, no result listener is attached.
                            AppNavigator.createMoveDialog(activity, itemType!!, itemId!!, favoriteList)?.let {
                                it.onResult = MoveWordListener(this, needRemoveWordList)
                            }
                        } else {
                            showToast(String.format(getString(R.string.please_choose_favorite_need_move), getString(R.string.new_word)))
                        }
                    }
                    else -> {
                        // Sentences are keyed by uwid, so two selected items sharing a uwid
                        // collapse into one entry, and the later one wins. The dialog then
                        // receives only the distinct keys.
                        val favoriteList = mutableMapOf<String, FavoriteWordItem>()
                        val needRemoveSentenceList = adapter?.data?.toMutableList() ?: arrayListOf()
                        val dataList = needRemoveSentenceList.iterator()
                        while (dataList.hasNext()) {
                            val sti = dataList.next()
                            if (sti.selected && sti.favoriteSentence != null) {
                                favoriteList[sti.favoriteSentence?.uwid!!] = sti
                                dataList.remove()
                            }
                        }
                        val wordUwids = arrayListOf<String>().apply { addAll(favoriteList.keys.toList()) }
                        if (favoriteList.size > 0) {
                            AppNavigator.createMoveDialog(activity, itemType!!, itemId!!, wordUwids)?.let {
                                it.onResult = MoveWordListener(this, needRemoveSentenceList)
                            }
                        } else {
                            showToast(getString(R.string.please_choose))
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The defaults 1 and 0 apply only when a key is missing. If there is no arguments Bundle
        // at all, these fields stay null.
        itemType = arguments?.getInt("extra_item_type", 1)
        adapter?.mode = itemType
        itemId = arguments?.getInt("extra_item_id", 0)
        itemName = arguments?.getString("extra_item_name")
        gtype = arguments?.getString("extra_gtype")
    }

    fun refreshData() {
        // Takes a snapshot; later changes to favoriteWords reach the list only when this is called
        // again.
        adapter?.setNewData(collectionViewModel.favoriteWords.toList())
    }

    private fun setToolbar(selectString: String?) {
        // Besides the right label, each call resets the title from itemName (empty if null), hides
        // the back arrow, shows all three buttons and re-registers their listeners.
        requireView().findViewById<TextView>(R.id.tv_toolbar_title).text = itemName ?: ""
        requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_toolbar_left1).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_toolbar_right1).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_toolbar_right2).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_toolbar_left1).text = getString(R.string.title_complete)
        requireView().findViewById<TextView>(R.id.tv_toolbar_right1).text = selectString
        requireView().findViewById<TextView>(R.id.tv_toolbar_right2).text = getString(R.string.title_move)
        requireView().findViewById<TextView>(R.id.tv_toolbar_right2).setTextColor(getThemeColor(R.color.main_red))
        requireView().findViewById<TextView>(R.id.tv_toolbar_left1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_toolbar_right1).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_toolbar_right2).setOnClickListener(this)
    }
}
