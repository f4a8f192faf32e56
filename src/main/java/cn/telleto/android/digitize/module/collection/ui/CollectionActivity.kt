/*
 * Shows the user's collection screen as a tabbed pager of CollectionContentFragment pages, one per
 * favourite item type (1, 7 and 5). initView picks the tab titles from the app type and device
 * flags, creates only the fragments those allow, and wires them into the pager. initData2 runs
 * NetworkRepository's collection verification on an IO thread while a loading dialog shows. It
 * then asks each created fragment to load its categories and registers a tab selection listener.
 */
package cn.telleto.android.digitize.module.collection.ui

import android.view.View
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.base.binding.BaseViewBindingActivity
import cn.telleto.android.digitize.databinding.ActivityMyCollectionBinding
import com.welderex.framework.repo.network.pojo.AppBaseRequestBean
import cn.telleto.android.digitize.repo.network.NetworkRepository
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.log.api.WelderexLogApi
import welderex.app.ClickActionListener
import welderex.app.FragmentTabAdapter
import welderex.app.TabSelectionListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollectionActivity : BaseViewBindingActivity<ActivityMyCollectionBinding>() {

    var pagerAdapter: FragmentTabAdapter? = null
    /**
     * A tab fragment stays null when initView does not create it, which is why initData2 reaches
     * each one only through safe calls.
     */
    var firstTabFragment: CollectionContentFragment? = null
    var secondTabFragment: CollectionContentFragment? = null
    var thirdTabFragment: CollectionContentFragment? = null
    private val appType = WelderexAppEnvApi.gtypeId

    override fun initData2() {
        // The dialog is shown and dismissed on the main dispatcher around the IO block, so the
        // fragments load only after verification has finished or failed.
        launch(Dispatchers.Main) {
            showLoadingDialogById(R.string.loading)
            withContext(Dispatchers.IO) {
                // Holding the NetworkRepository monitor keeps this work from overlapping other
                // code that locks the same object.
                synchronized(NetworkRepository) {
                    try {
                        // Verification runs only with a non-empty cid and a logged-in account. Any
                        // exception is logged and swallowed, so the category loading below still
                        // runs.
                        if (!NetworkRepository.RequestHelper.getCid().isNullOrEmpty()) {
                            if (WelderexAppAccountApi.isLogin()) {
                                NetworkRepository.RequestHelper.verifyCollection()
                            }
                        }
                    } catch (e: Exception) {
                        WelderexLogApi.exception(NetworkRepository.RequestHelper.tag, e)
                    }
                    AppBaseRequestBean(-17, BaseApplication.instance.getString(R.string.no_network))
                }
            }
            // Each type id matches the one its fragment was created with in initView.
            firstTabFragment?.loadCategories(1)
            thirdTabFragment?.loadCategories(7)
            secondTabFragment?.loadCategories(5)
            dismissLoadingDialog()
            addFavoriteDataChangeListener(TabSelectionListener(this@CollectionActivity))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_collection
    }

    override fun initView() {
        binding.includeToolbarLayout.tvToolbarTitle.text = getString(R.string.study_my_collecton)
        binding.includeToolbarLayout.tvToolbarRight1.text = getString(R.string.title_edit)
        binding.includeToolbarLayout.tvToolbarRight1.visibility = View.VISIBLE
        binding.includeToolbarLayout.tvToolbarRight1.setOnClickListener(ClickActionListener(this@CollectionActivity, 1))

        // the app's own type id uses the reduced tab set
        var titles: Array<String> = if (appType == 10032) {
            resources.getStringArray(R.array.english_array_collection_tabs)
        } else {
            resources.getStringArray(R.array.english_array_collection_multi_tabs)
        }

        // Fragments are added in the order type 1, then 7 when there are three titles, then 5. For
        // example, three titles on a non-free app give the pages 1, 7, 5.
        val fragments = mutableListOf<CollectionContentFragment>()

        firstTabFragment = CollectionContentFragment.newInstance(1, appType.toString())
        fragments.add(firstTabFragment!!)

        if (titles.size == 3) {
            thirdTabFragment = CollectionContentFragment.newInstance(7, appType.toString())
            fragments.add(thirdTabFragment!!)
        }
        if (!WelderexAppEnvApi.isEducationalDevicesFreeApp && titles.size >= 2) {
            secondTabFragment = CollectionContentFragment.newInstance(5, appType.toString())
            fragments.add(secondTabFragment!!)
        } else {
            // Without the type 5 tab, the tab strip is hidden and the titles are replaced with
            // array_collection_title_tabs_ch, so the pager holds fragment 1 and, if it was added,
            // fragment 7.
            binding.tabLayout.visibility = View.GONE
            titles = resources.getStringArray(R.array.array_collection_title_tabs_ch)
        }

        pagerAdapter = FragmentTabAdapter(supportFragmentManager, fragments, titles)
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }


    /**
     * This is the same label the edit fragment assigns to pageName: the fixed prefix followed by
     * the localized title.
     */
    override val statisticLabel: String? get() {
        return "app_41_" + getString(R.string.study_my_collecton)
    }

}
