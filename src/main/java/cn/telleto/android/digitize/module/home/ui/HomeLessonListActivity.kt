/*
 * Shows a vertical list of lesson items, either as full-width banners or as lesson rows, built by
 * HomeModuleInfo.loadIntroInfoList on the IO dispatcher. Intent extras choose the title, the
 * banner layout and user-lesson mode. User-lesson mode adds an add-course footer, an empty view,
 * sync and favorite listeners, and an edit mode where rows carry checkboxes. selectMode and each
 * item's checked flag are the shared state: toolbar buttons, the back key and row clicks change
 * them, then call updateToolbar and notify the adapter. Deletion goes through a confirm dialog to
 * DeleteConfirmAction, which reloads the list.
 */
package cn.telleto.android.digitize.module.home.ui

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.pojo.HomeModuleInfo
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.button.MaterialButton
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppUiApi

import kotlinx.android.synthetic.main.activity_module_list.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import welderex.app.AppNavigator

import org.apache.commons.lang3.StringUtils

class HomeLessonListActivity : BaseActivity() {
    companion object {
        val DEFAULT_FLAG2: Int = 0
    }

    /**
     * MyAdapter's constructor reads this to pick the row layout, and convert reads it to choose
     * banner or lesson binding.
     */
    var bannerMode: Boolean = false
    val gson by lazy(LessonDataInitializer)

    /**
     * Created in initView and null until then, hence the safe calls elsewhere.
     */
    var adapter: MyAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_module_list
    }

    /**
     * Set only from the intent extra in initView. It turns on the footer, empty view, listeners
     * and edit toolbar.
     */
    var userLessonMode = false
    /**
     * While true, row clicks toggle checked instead of opening the lesson. The complete button,
     * the back key, or DeleteConfirmAction (when no dtypes remain) clears it.
     */
    var selectMode = false
    override fun initView() {
        val title = intent.getStringExtra("extra_key_title")
        if (!title.isNullOrEmpty()) {
            tv_toolbar_title.text = title
        }
        // Must be read before MyAdapter is built on the next step, because the adapter fixes its
        // layout from bannerMode at construction.
        bannerMode = intent.getBooleanExtra("extra_is_banner_mode", false)

        adapter = MyAdapter()
        recycle_view.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recycle_view.adapter = adapter

        // Reads userLessonMode and selectMode at click time, so assigning userLessonMode after
        // this listener still takes effect. Otherwise the click opens H5Act, passing empty strings
        // for a null publish or dtype and joining author and proxy names with a newline.
        adapter?.setOnItemClickListener { adapter, _, position ->
            val item = adapter.data[position] as HomeModuleInfo.HomeModuleIntroInfo
            if (userLessonMode) {
                if (selectMode) {
                    // Flips only this item; the whole list is then redrawn so its checkbox shows
                    // the new flag.
                    item.checked = !item.checked
                    updateToolbar()
                    adapter.notifyDataSetChanged()
                    return@setOnItemClickListener
                }
            }
            H5Act.startFromList(
                this,
                item.banner,
                item.cover,
                item.title,
                item.publish ?: "",
                item.authorName + "\n" + item.proxyName,
                item.dtype ?: "",
                item.resource
            )
        }

        userLessonMode = intent.getBooleanExtra("extra_user_lesson_mode", false)
        if (userLessonMode) {
            val footView = LayoutInflater.from(this)
                .inflate(R.layout.layout_button_add_book, recycle_view, false)
            footView?.findViewById<MaterialButton>(R.id.btn_book_linear_add)?.text = getString(R.string.add_course)
            footView?.findViewById<MaterialButton>(R.id.btn_book_linear_add)
                ?.setOnClickListener { listener ->
                    ARouter.getInstance()
                        .build(XRouter.URI_MY_ADD_BOOK)
                        .navigation(this@HomeLessonListActivity, object : NavigationCallback {
                            override fun onArrival(postcard: Postcard?) {
                            }

                            override fun onFound(postcard: Postcard?) {
                            }

                            override fun onInterrupt(postcard: Postcard?) {
                            }

                            override fun onLost(postcard: Postcard?) {
                            }

                        })
                }
            footView?.layoutParams?.width = resources.displayMetrics.widthPixels
            adapter?.addFooterView(footView)

            val emptyView = LayoutInflater.from(this).inflate(
                R.layout.layout_list_empty, recycle_view, false
            )
            adapter?.setEmptyView(emptyView)
            // Login state is sampled once here, so the empty view shows only for logged-in users
            // until the favorite listener below updates it.
            val isLogin = WelderexAppAccountApi.isLogin()
            launch {
                emptyView.visibility = if (isLogin) View.VISIBLE else View.GONE
            }
            // On success this reloads from the database dtypes and dismisses the loading dialog.
            // On failure it shows a loading dialog, which a later successful sync dismisses.
            addCommonDataSyncCompleteListener { isSuccess ->
                if (isSuccess) {
                    val dtype = DBStudyBookApi.getUserProductDtypes()
                    dismissLoadingDialog()
                    // userLessonMode is true in this branch, so the condition reduces to being
                    // logged in.
                    if ((this.userLessonMode && WelderexAppAccountApi.isLogin()) || !this.userLessonMode) {
                        this.loadLessonList(dtype)
                    }
                } else {
                    this@HomeLessonListActivity.showLoadingDialogById(R.string.loading)
                }
            }
            // On each favorite change this resets the empty view from the current login state. It
            // reloads from the database dtypes only when the user is logged in.
            addFavoriteDataChangeListener { _, _ ->
                val isLogout = !WelderexAppAccountApi.isLogin()
                launch {
                    emptyView.visibility = if (isLogout) View.GONE else View.VISIBLE
                }
                if (!isLogout && ((this@HomeLessonListActivity.userLessonMode && WelderexAppAccountApi.isLogin()) || !this@HomeLessonListActivity.userLessonMode)) {
                    val dtype = DBStudyBookApi.getUserProductDtypes()
                    this@HomeLessonListActivity.loadLessonList(dtype)
                }
            }
        }
        tv_toolbar_right1.text = getString(R.string.title_edit)
        tv_toolbar_left1.text = getString(R.string.title_complete)
        // Complete button: leaves select mode and clears every item's checked flag, so no
        // selection carries into the next edit.
        tv_toolbar_left1.setOnClickListener {
            selectMode = false
            val dataList = adapter?.data
            if (dataList != null) {
                val size = dataList.count()
                for (i in 0 until size) {
                    val item = dataList[i] as HomeModuleInfo.HomeModuleIntroInfo
                    item.checked = false
                }
                adapter?.notifyDataSetChanged()
            }
            updateToolbar()
        }
        tv_toolbar_right1.setOnClickListener {
            selectMode = true
            updateToolbar()
        }
        // Select-all toggle: if every item is checked, it unchecks all; otherwise it checks all.
        // For 3 items with 2 checked, the scan finds one unchecked, so checked becomes false and
        // all 3 are set true. An empty list leaves checked true and changes nothing.
        tv_toolbar_right2.setOnClickListener {
            val dataList = adapter?.data
            if (dataList != null) {
                var checked = true
                for (i in 0 until dataList.count()) {
                    val data = dataList[i] as HomeModuleInfo.HomeModuleIntroInfo
                    if (!data.checked) {
                        checked = false
                        break
                    }
                }
                for (i in 0 until dataList.count()) {
                    val data = dataList[i] as HomeModuleInfo.HomeModuleIntroInfo
                    data.checked = !checked
                    adapter?.notifyItemChanged(i)
                }
                updateToolbar()
            }
        }

        // Delete button: collects the dtypes of checked items, skipping null dtypes. A toast shows
        // if none were found; otherwise a confirm dialog runs DeleteConfirmAction with that list.
        tv_toolbar_right3.setOnClickListener { view ->
            val dataList = adapter?.data
            if (dataList != null) {
                val checkedProList = mutableListOf<String>()
                for (i in 0 until dataList.count()) {
                    val data = dataList[i] as HomeModuleInfo.HomeModuleIntroInfo
                    if (data.checked) {
                        data.dtype?.let { checkedProList.add(it) }
                    }
                }
                if (checkedProList.isNullOrEmpty()) {
                    WelderexAppUiApi.showToast(R.string.choose_need_delete_lesson)
                } else {
                    AppNavigator.showConfirmDialog(
                        this@HomeLessonListActivity, null, R.string.delete_lesson_confirm, R.string.title_delete,
                        DeleteConfirmAction(this@HomeLessonListActivity, checkedProList)
                    )
                }
            }
        }
    }

    /**
     * Loads from the intent's dtype list, but in user-lesson mode only when logged in.
     * userLessonMode stays false until initView sets it.
     */
    override fun initData2() {
        //初始化所有的数据
        val arrayList = intent.getStringArrayListExtra("extra_dtype_list")
        if ((userLessonMode && WelderexAppAccountApi.isLogin()) || !userLessonMode) {
            loadLessonList(arrayList)
        }
    }


    /**
     * Builds the items on the IO dispatcher, then, in the launching coroutine's context, replaces
     * the adapter data and refreshes the toolbar. The listeners and DeleteConfirmAction also call
     * this after changes.
     */
    fun loadLessonList(arrayList: ArrayList<String>?) {
        launch {
            val lessonList = withContext(Dispatchers.IO) {
                HomeModuleInfo.loadIntroInfoList(arrayList)
            }
            adapter?.setNewData(lessonList)
            updateToolbar()
        }
    }

    /**
     * Derives each toolbar control from userLessonMode and selectMode. For example, user-lesson
     * mode while selecting hides back and edit and shows complete, select all and delete. Outside
     * user-lesson mode only the back arrow stays visible.
     */
    fun updateToolbar() {
        iv_back.visibility = if (selectMode) View.GONE else View.VISIBLE
        tv_toolbar_right1.visibility = if (userLessonMode && !selectMode) View.VISIBLE else View.GONE
        tv_toolbar_left1.visibility = if (selectMode) View.VISIBLE else View.GONE
        tv_toolbar_right2.text = getString(R.string.select_all)
        tv_toolbar_right2.visibility = if (userLessonMode && selectMode) View.VISIBLE else View.GONE
        tv_toolbar_right3.text = getString(R.string.title_delete)
        tv_toolbar_right3.visibility = if (userLessonMode && selectMode) View.VISIBLE else View.GONE
    }

    /**
     * In select mode, back leaves select mode and unchecks all items instead of closing the
     * screen; returning true consumes the key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && selectMode) {
            selectMode = false

            val dataList = adapter?.data
            if (dataList != null) {
                val size = dataList.count()
                for (i in 0 until size) {
                    val item = dataList[i] as HomeModuleInfo.HomeModuleIntroInfo
                    if (item.checked) {
                        item.checked = false
                    }
                    item.checked = false
                }
                adapter?.notifyDataSetChanged()
            }
            updateToolbar()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The layout is fixed at construction from bannerMode, so later changes to bannerMode do not
     * switch layouts.
     */
    inner class MyAdapter : BaseQuickAdapter<Any?, BaseViewHolder>(
        if (bannerMode) R.layout.item_layout_home_tab_game else R.layout.item_layout_home_tab_lesson,
        null
    ) {
        /**
         * Computed once per adapter, with height half the display width by integer division; a
         * 1080-pixel width gives 1080 by 540.
         */
        private val bannerWidth by lazy { this@HomeLessonListActivity.resources.displayMetrics.widthPixels }
        private val bannerHeight by lazy { bannerWidth / 2 }
        override fun convert(helper: BaseViewHolder, item: Any?) {
            // Every item must be a HomeModuleIntroInfo; any other type fails this cast.
            val info = item as HomeModuleInfo.HomeModuleIntroInfo
            // Banner rows size the image to the banner dimensions, load the banner with a default
            // drawable, and open H5Act on image click with the same arguments as the row click.
            if (bannerMode) {
                val layoutParams = helper.itemView.findViewById<ImageView>(R.id.iv_game_banner)
                    .layoutParams
                layoutParams.width = bannerWidth
                layoutParams.height = bannerHeight
                helper.itemView.findViewById<ImageView>(R.id.iv_game_banner)
                    .layoutParams = layoutParams
                WelderexAppUiApi.loadNetImage(
                    helper.itemView.findViewById(R.id.iv_game_banner),
                    info.banner,
                    R.drawable.cover_module_banner_default
                )
                helper.itemView.findViewById<ImageView>(R.id.iv_game_banner).setOnClickListener {
                    H5Act.startFromList(
                        this@HomeLessonListActivity,
                        info.banner,
                        info.cover,
                        info.title,
                        info.publish ?: "",
                        info.authorName + "\n" + info.proxyName,
                        info.dtype ?: "",
                        info.resource
                    )
                }
            } else {
                // Checkbox visibility and state follow selectMode and the item's checked flag each
                // time the row is bound.
                helper.itemView.findViewById<AppCompatCheckBox>(R.id.cb_select).visibility =
                    if (selectMode) View.VISIBLE else View.GONE
                helper.itemView.findViewById<AppCompatCheckBox>(R.id.cb_select).isChecked = info.checked

                WelderexAppUiApi.loadNetImage(
                    helper.itemView.findViewById(R.id.iv_icon),
                    info.cover,
                    R.drawable.cover_module_default
                )
                helper.setText(R.id.tv_title, info.title)
                // Authors are joined with spaces; a null or empty author shows as a single space.
                helper.setText(
                    R.id.tv_author,
                    if (info.author.isNullOrEmpty()) " " else StringUtils.join(
                        info.author,
                        " "
                    )
                )

                helper.itemView.findViewById<TextView>(R.id.tv_introduction)
                    .text = info.introduction
                helper.itemView.findViewById<TextView>(R.id.tv_introduction).visibility = if (info.introduction.isNullOrEmpty()) View.GONE else View.VISIBLE
                helper.setText(R.id.tv_customer, info.customer ?: " ")

                helper.itemView.findViewById<TextView>(R.id.tv_unit_list)
                    .visibility = if (info.dtype == "5015" || info.dtype == "5016")  View.VISIBLE else View.GONE
                helper.itemView.findViewById<TextView>(R.id.tv_unit_list)
                    .text = getString(R.string.past_period)
                helper.itemView.findViewById<LinearLayout>(R.id.ll_lesson_recommend)
                    .visibility = View.GONE
                helper.itemView.findViewById<TextView>(R.id.tv_unit_list)
                    .visibility = View.GONE
            }
        }
    }
}
