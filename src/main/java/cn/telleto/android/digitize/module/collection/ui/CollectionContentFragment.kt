/*
 * Shows the favorite categories of one type in a list, loading them from CollectionRepository on
 * the IO dispatcher and passing the result to the adapter on the main thread. The type and group
 * come from the arguments that newInstance puts in, and they are read in onCreate before the view
 * exists. initView builds the list and a footer whose add button opens a name dialog handled by
 * CollectionNameChecker. initData listens to events on the activity-scoped StatusViewModel and
 * reloads the list. Each load stores its type, so later reloads reuse the last type loaded.
 */
package cn.telleto.android.digitize.module.collection.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager

import cn.telleto.android.digitize.databinding.FragmentCollectionListBinding
import cn.telleto.android.digitize.databinding.LayoutFooterCollectionBinding
import com.welderex.framework.base.AppBaseViewBindingFragment
import cn.telleto.android.digitize.module.collection.adapter.CollectionItemInfoAdapter
import cn.telleto.android.digitize.pojo.FavoriteCategory
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.log.api.WelderexLogApi

import welderex.hub.CollectionRepository
import welderex.app.AppNavigator
import welderex.app.Event
import welderex.app.FragmentItemClickListener
import welderex.app.StatusViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollectionContentFragment : AppBaseViewBindingFragment<FragmentCollectionListBinding>() {
    var type: Int? = null
    var groupType: String? = null
    var adapter: CollectionItemInfoAdapter? = null
    var categories: MutableList<FavoriteCategory>? = null
    /**
     * Scoped to the activity, so events posted by other fragments of the same activity reach this
     * one; requireActivity throws if the fragment is detached.
     */
    val viewModel: StatusViewModel by lazy {
        ViewModelProvider(requireActivity()).get(StatusViewModel::class.java)
    }

    /**
     * Falls back to type 1 when no type is set, then sets the page name used by the base class.
     */
    fun updateTitleAndLoad() {
        loadCategories(type ?: 1)
        pageName = "app_41_" + getString(R.string.study_my_collecton)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_collection_list
    }

    override fun initView() {
        binding!!.recycleView.layoutManager = LinearLayoutManager(context)
        adapter = CollectionItemInfoAdapter(type)
        binding!!.recycleView.adapter = adapter
        val layoutFooter = LayoutFooterCollectionBinding.inflate(
            LayoutInflater.from(context),
            binding!!.recycleView,
            false
        )
        adapter?.addFooterView(layoutFooter.root)
        // Types 1 and 7 show the word hint; every other value, including null, shows the sentence
        // hint. For example, type 5 shows the sentence hint.
        if (type == null || type != 1) {
            if (type == null || type != 7) {
                layoutFooter.llTabWordHint.visibility = View.GONE
                layoutFooter.llTabSentenceHint.visibility = View.VISIBLE
            } else {
                layoutFooter.llTabWordHint.visibility = View.VISIBLE
                layoutFooter.llTabSentenceHint.visibility = View.GONE
            }
        } else {
            layoutFooter.llTabWordHint.visibility = View.VISIBLE
            layoutFooter.llTabSentenceHint.visibility = View.GONE
        }
        // The dialog title is the sentence string only for type 5, and the word string for every
        // other type; the checker reads fragment.type when the name is submitted.
        layoutFooter.addCollectionBtn.setOnClickListener {
            // asks for the name of a new collection
            AppNavigator.showInputDialog(requireActivity(), if (type == 5) R.string.collect_new_english_sentence else R.string.collect_new_english_word, R.string.collection_name_input_hint, CollectionNameChecker(this))
        }
        // A tap opens the folder: words (types 1, 7) or sentences.
        adapter?.setOnItemClickListener(FragmentItemClickListener(this, 0))
        loadCategories(if (type == null) 1 else type!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the fields are set before the base class builds the view;
        // getInt gives 0 when the key is absent.
        if (arguments != null) {
            type = arguments?.getInt("type")
            groupType = arguments?.getString("gtype")
        }

        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        WelderexLogApi.error(logTag, "onDestroyView()")
        super.onDestroyView()
    }

    override fun initData() {
        // Every intValue event reloads the list; the event's payload is not used.
        viewModel.intValue.observe(viewLifecycleOwner, Observer<Event<Int>> { event ->
            val it = event.value
            updateTitleAndLoad()
        })
        viewModel.flagValue.observe(
            viewLifecycleOwner,
            Observer<Event<Boolean>> { event ->
                WelderexLogApi.info(logTag, "viewModel.homeCollectShow it = " + event.value)
                // Only true events reload; false events are only logged.
                if (event.value) {
                    updateTitleAndLoad()
                }
            })
    }

    fun loadCategories(favorites: Int) {
        // Returns before the viewModel is touched, because its lazy getter calls requireActivity,
        // which throws when there is no activity.
        if (activity == null) {
            WelderexLogApi.error(
                logTag,
                "Fragment " + this + " not attached to an activity."
            )
            return
        }
        type = favorites
        WelderexLogApi.info(logTag, "getdata() type = $favorites")
        // The query runs on IO, and setNewData runs back on Main after it; a null groupType is
        // passed as the text "null".
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                categories =
                    CollectionRepository.getCategoryList(favorites, groupType.toString()) as MutableList<FavoriteCategory>
            }
            adapter?.setNewData(categories)
        }
    }

    companion object Factory {
        /**
         * The bundle keys must match the ones read in onCreate.
         */
        fun newInstance(i: Int, gtype: String): CollectionContentFragment {
            val categoryListFragment = CollectionContentFragment()
            val bundle = Bundle()
            bundle.putInt("type", i)
            bundle.putString("gtype", gtype)
            categoryListFragment.setArguments(bundle)
            return categoryListFragment
        }
    }
}
