/*
 * Shows the host activity's favourite words or sentences in an editable list where the user can
 * select rows, toggle select-all and delete the selection. The arguments set by newInstance fix
 * the item type, title, id and gtype. initView builds the adapter from them, and initData fills it
 * from collectionViewModel.favoriteWords. Toolbar taps go to onClick, which finishes editing,
 * flips every row's selected flag, or collects the selected rows into a map and passes it, with
 * the remaining rows, to a confirm dialog listener. The right toolbar label doubles as the
 * select-all state, so updateToolbar must run whenever the selection changes.
 */
package cn.telleto.android.digitize.module.collection.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.telleto.android.digitize.module.base.fragment.BaseFragment
import cn.telleto.android.digitize.module.collection.adapter.CollectionEnglishSubstanceEditItemAdapter
import cn.telleto.android.digitize.module.collection.vm.CollectionViewModel
import cn.telleto.android.digitize.module.home.ui.MainPadActivity
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.app.AppNavigator
import welderex.app.DeleteDialogClickListener
import welderex.app.DeleteWordDialogClickListener
import welderex.app.Event
import welderex.app.FavoriteWordItem
import welderex.app.StatusViewModel
import welderex.app.ViewModelFactory
import kotlinx.android.synthetic.main.collection_substance_edit_fragment.*
import kotlin.jvm.internal.Ref

class CollectionSubstanceEditFragment : BaseFragment(), View.OnClickListener {

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * favourite lists. It is lazy so that requireActivity is only called once the fragment is
     * attached.
     */
    private val collectionViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory()).get(CollectionViewModel::class.java)
    }
    /**
     * Activity-scoped status holder. When the host is a MainPadActivity, finishing the edit posts
     * to its sizeValue.
     */
    private val sharedViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory()).get(StatusViewModel::class.java)
    }
    var adapter: CollectionEnglishSubstanceEditItemAdapter? = null
    /**
     * Types 1 and 7 are treated as word lists and type 5 as a sentence list. Any other value ends
     * the host activity when editing finishes.
     */
    var itemType: Int? = null
    private var itemName : String? = null

    private var itemId : Int? = null

    private var gtype : String? = null

    /**
     * Filled from DBStudyBookApi only for word types. It stays null for other types, so the
     * memorize-hint check at delete is false for them.
     */
    private var memorizedKeys : ArrayList<String>? = null

    /**
     * Read and reset when editing finishes: if it is true, the host is asked once to refresh with
     * true and the flag is cleared.
     */
    var pendingAction:Boolean?=null

    /**
     * refreshList does nothing while adapter is null, so the list only fills if the adapter
     * already exists.
     */
    override fun initData() {
        refreshList()
        pageName = "app_41_" + getString(R.string.study_my_collecton)
    }

    override fun getLayoutId() = R.layout.collection_substance_edit_fragment


    override fun initView() {
        // With no arguments at all, the type is null. A Bundle missing the key gives type 1, and a
        // missing id gives 0.
        itemType = arguments?.getInt("extra_item_type", 1)
        adapter?.mode = itemType
        itemName = arguments?.getString("extra_item_name")
        itemId = arguments?.getInt("extra_item_id", 0)
        gtype = arguments?.getString("extra_gtype")
        updateToolbar(getString(R.string.select_all))
        ll_collection_words_root.setBackgroundColor(Color.WHITE)
        // gtype falls back to "10032" when the argument was not set.
        adapter = CollectionEnglishSubstanceEditItemAdapter(itemType, collectionViewModel,gtype?:"10032")
        content_rv.adapter = adapter
        content_rv.layoutManager = LinearLayoutManager(context)
        // Recomputes the select-all label after each row tap. all returns true for an empty list,
        // so an empty list shows the cancel label. A null data list counts as not all selected.
        adapter?.onPositionSelected={
            val selectAll = adapter?.data?.all {
                it.selected
            }?:false
            if (selectAll) {
                updateToolbar(getString(R.string.cancel_select_all))
            } else {
                updateToolbar(getString(R.string.select_all))
            }
        }


        val emptyView: View = LayoutInflater.from(context)
            .inflate(R.layout.collection_substance_empty_layout, content_rv, false)


        // Word types get the collect image and load the memorized keys used for the delete hint.
        // Other types only swap the image.
        if(itemType==1||itemType==7){
            emptyView.findViewById<ImageView>(R.id.new_word_empty).visibility=View.VISIBLE
            emptyView.findViewById<ImageView>(R.id.new_word_empty).setImageResource(R.drawable.empty_collect)

            val descriptionCache = DBStudyBookApi.descriptionCache

            memorizedKeys = DBStudyBookApi.getUserProductDtypes()

        }else{
            emptyView.findViewById<ImageView>(R.id.new_word_empty).setImageResource(R.drawable.empty_collect_lj)
        }
        adapter?.setEmptyView(emptyView)
    }

    companion object CollectionFragmentFactory {

        /**
         * initView reads these back under the same keys. gtype may be null.
         */
        fun newInstance(type: Int, itemId: Int ,itemname : String,gtype:String?): CollectionSubstanceEditFragment {
            val fragment = CollectionSubstanceEditFragment()
            val bundle = Bundle()
            bundle.putInt("extra_item_type", type)
            bundle.putString("extra_item_name", itemname)
            bundle.putString("extra_gtype", gtype)
            bundle.putInt("extra_item_id", itemId)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun refreshList() {
        // toList copies the list but not the items, so selection flags set on adapter rows also
        // change the view model's items.
        adapter?.setNewData(collectionViewModel.favoriteWords.toList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Finish editing: clears every selection flag in the view model's list, then reports
            // back to the host.
            R.id.tv_toolbar_left1 -> {
                updateToolbar(getString(R.string.select_all))
                collectionViewModel.favoriteWords.forEach { item ->
                    if (item.selected) item.selected = false
                }

                if (activity is MainPadActivity) {
                    // A pad host is told through the shared view model, with id and type
                    // defaulting to 0 and 1.
                    sharedViewModel.sizeValue.postValue(
                        Event(
                            Pair(
                                itemId?:0,
                                itemType?:1
                            )
                        )
                    )
                } else {
                        // Other hosts are asked to refresh their main fragment. The casts are safe
                        // casts, so a host of a different class does nothing.
                        when {
                            itemType == 1 || itemType == 7 -> {
                                if(pendingAction==true){
                                    pendingAction = false
                                    (activity as? CollectionWordActivity)?.refreshMainFragment(true)
                            }else{
                                  (activity as? CollectionWordActivity)?.refreshMainFragment(false)
                                }
                            }
                            itemType == 5 -> {
                                if(pendingAction==true){
                                    pendingAction = false
                                    (activity as? CollectionSentenceActivity)?.refreshMainFragment(true)
                                } else{
                                  (activity as? CollectionSentenceActivity)?.refreshMainFragment(false)
                                }
                            }
                            else -> finishHostActivity()
                        }
                }
            }
            R.id.tv_toolbar_right1 -> {
                // The label text is the state. With two fixed strings, taps alternate between
                // selecting and clearing all rows, and any other text does nothing.
                val text = tv_toolbar_right1.text
                if (text == getString(R.string.select_all)) {
                    updateToolbar(getString(R.string.cancel_select_all))
                    adapter?.data?.forEach {
                        it.selected = true
                    }
                    adapter?.notifyDataSetChanged()
                } else if (text == getString(R.string.cancel_select_all)) {
                    updateToolbar(getString(R.string.select_all))
                    adapter?.data?.forEach {
                        it.selected = false
                    }
                    adapter?.notifyDataSetChanged()
                }
            }
            R.id.tv_toolbar_right2 -> {

                var stringRes: Int

                stringRes = R.string.delete_word_hint_title
                if(itemType==1||itemType==7){
                    // Words are keyed by uwid, so two selected rows with the same uwid keep only
                    // the later one. A null uwid throws.
                    val map = mutableMapOf<String, FavoriteWordItem>()
                    var fid = 0
                    // temp is a copy, so removing selected rows from it leaves the adapter
                    // untouched. The dialog listener then receives it as the list of remaining
                    // rows.
                    val temp = adapter?.data?.toMutableList() ?: arrayListOf()
                    val iterator = temp.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (next.selected) {
                            next.favoriteWord?.also {
                                map[it.uwid!!] = next
                                // fid ends as the fid of the last selected word, and only that
                                // single value is passed on.
                                fid = it.fid
                                iterator.remove()
                            }
                        }
                    }

                    if (map.size > 0) {
                        // Example: a last fid of 12 checks for the key "60012". If that key is
                        // found, the memorize hint replaces the plain title.
                        stringRes = if (memorizedKeys?.contains((fid+60000).toString() ) == true) {
                            R.string.delete_word_memorize_hint
                        } else {
                            R.string.delete_word_hint_title
                        }

                        AppNavigator
                            .showConfirmDialog(context, null,stringRes, R.string.title_confirm, DeleteWordDialogClickListener(this,fid,map,temp))
                    } else {
                        val msg = String.format(
                            getString(R.string.please_choose_favorite_need_delete),
                            getString(R.string.new_word))
                        showToast(msg)
                    }
                }else{

                    // Same collection as for words, but over favoriteSentence. A null fid throws
                    // here.
                    val map = mutableMapOf<String, FavoriteWordItem>()
                    var fid = 0
                    val temp = adapter?.data?.toMutableList() ?: arrayListOf()
                    val iterator = temp.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (next.selected) {
                            next.favoriteSentence?.let {
                                map[it.uwid!!] = next
                                fid = it.fid!!
                                iterator.remove()
                            }
                        }
                    }
                    if (map.size > 0) {
                        // This branch only runs when itemType is neither 1 nor 7, so the sentence
                        // title is always chosen.
                        if(itemType==1|| itemType == 7){
                            stringRes=R.string.delete_word_hint_title
                        }else{
                            stringRes=R.string.delete_sentence_hint_title
                        }
                        // The fid is wrapped in an IntRef, and the map is copied into a
                        // LinkedHashMap, which keeps the selection order.
                        AppNavigator
                            .showConfirmDialog(context,null,stringRes,R.string.title_confirm, DeleteDialogClickListener(this, Ref.IntRef().apply { element = fid }, LinkedHashMap(map), temp))
                    } else {
                        showToast( getString(R.string.please_choose))
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the whole edit toolbar on each call. The click listeners are set again each time,
     * replacing the previous ones.
     */
    fun updateToolbar(text: String?) {
        tv_toolbar_title.text = itemName
        iv_back.visibility = View.GONE
        tv_toolbar_left1.visibility = View.VISIBLE
        tv_toolbar_right1.visibility = View.VISIBLE
        tv_toolbar_right2.visibility = View.VISIBLE

        tv_toolbar_left1.text = getString(R.string.title_complete)
        tv_toolbar_right1.text= text
        tv_toolbar_right2.text = getString(R.string.title_delete)
        tv_toolbar_right2.setTextColor(getThemeColor(R.color.main_red))

        tv_toolbar_left1.setOnClickListener(this)
        tv_toolbar_right1.setOnClickListener(this)
        tv_toolbar_right2.setOnClickListener(this)
    }

}
