/*
 * Lets the user add the item collectionUwid to the favorite categories of one collectionType.
 * onCreate reads both values from the arguments, and initViews builds a list with a hint header
 * and an add footer. Each onResume launches RefreshCollectionListTask to reload the list.
 * CollectionAdapter shows each category's default marker, whether the item is already collected,
 * its name and its item count. Tapping a row closes the dialog and opens that category's page.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseDialogFragment
import cn.telleto.android.digitize.module.collection.ui.CollectionSentenceActivity
import cn.telleto.android.digitize.module.collection.ui.CollectionWordActivity
import cn.telleto.android.digitize.pojo.FavoriteCategory
import cn.telleto.android.digitize.repo.database.impl.CollectionDao
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.log.api.WelderexLogApi
import welderex.app.CloseClickListener
import welderex.hub.CollectionRepository
import welderex.app.CollectionToggleListener
import welderex.app.DefaultCategoryClickListener
import com.welderex.framework.api.WelderexAppUiApi
import welderex.app.FooterClickListener
import welderex.app.RefreshCollectionListTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.sqlite.database.sqlite.SQLiteDatabase

/**
 * 收藏弹窗.
 */
class DialogAddCollection : BaseDialogFragment() {
    /**
     * When this is null or empty, the per-row database lookup is skipped, so every row shows as
     * not collected.
     */
    var collectionUwid: String? = null
    /**
     * Stays 1 when the arguments hold no type; 1 and 7 are handled as words and any other value as
     * sentences.
     */
    var collectionType: Int = 1
    var adapter: CollectionAdapter? = null
    /**
     * Read once, when the fragment is constructed.
     */
    val gtypeId = WelderexAppEnvApi.gtypeId
    /** Runs whenever the dialog is dismissed, e.g. so the caller redraws its collect icon. */
    var dismissCallback: (() -> Unit)? = null

    override fun getWindowParams(): Triple<Int, Int, Float>? {
        BaseApplication.instance
        val screenWidth = resources.displayMetrics.widthPixels
        // For example, if dip2px(20f) gives 60 on a 1080px-wide screen, the dialog is 1020px wide.
        val width = screenWidth - WelderexAppUiApi.dip2px(20f)
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        return Triple<Int, Int, Float>(width, height, 0.7f)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_add_collection
    }

    override fun initViews() {
        val dialogTitle = rootView.findViewById<TextView>(R.id.tv_dialog_title)
        // Types 1 and 7 get the word title, matching the header below.
        dialogTitle.setText(if (collectionType == 1 || collectionType == 7) R.string.collect_new_english_word else R.string.collect_new_english_sentence)
        adapter = CollectionAdapter()
        val rv = rootView.findViewById<RecyclerView>(R.id.dialog_recycle_view)
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // The header is inflated against the RecyclerView for its layout params but is not
        // attached, because the adapter adds it. The layout's root must be a TextView, or the cast
        // throws.
        val headerView = LayoutInflater.from(context)
            .inflate(R.layout.layout_add_collection_header, rootView.findViewById<RecyclerView>(R.id.dialog_recycle_view), false) as TextView
        headerView.setText(if (collectionType == 1 || collectionType == 7) R.string.collect_new_english_word_hint else R.string.collect_new_english_sentence_hint)
        val bottomView = LayoutInflater.from(context).inflate(R.layout.layout_add_collection_bottom, rootView.findViewById<RecyclerView>(R.id.dialog_recycle_view), false)
        bottomView.setOnClickListener(FooterClickListener(this, 4))
        rv.adapter = adapter
        adapter?.setHeaderView(headerView)
        adapter?.setFooterView(bottomView)
        requireView().findViewById<ImageView>(R.id.iv_dialog_close).setOnClickListener(CloseClickListener(this, 1))

    }

    override fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fields are filled before super.onCreate runs; with no arguments, both keep their
        // defaults.
        arguments?.let {
            collectionUwid = it.getString(EXTRA_COLLECTION_UWID)
            collectionType = it.getInt(EXTRA_COLLECTION_TYPE, 1)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Invoked after the base class has handled the dismissal.
        dismissCallback?.invoke()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes counts and collected marks after the user returns
        // from a category page. The cast requires RefreshCollectionListTask to be a suspend
        // CoroutineScope lambda, or it throws ClassCastException.
        launch(Dispatchers.Main, block = RefreshCollectionListTask(this, null) as suspend CoroutineScope.() -> Unit)
    }

    inner class CollectionAdapter : BaseQuickAdapter<FavoriteCategory, BaseViewHolder>(R.layout.item_add_collection, null) {
        /**
         * Fid of the category marked as default; each row compares its own fid to it. It is reset
         * from CollectionRepository on every setNewData.
         */
        var defaultFid: Int = 0

        override fun convert(holder: BaseViewHolder, category: FavoriteCategory?) {
            // A null category leaves the row unbound.
            category?.let {
                WelderexLogApi.info(TAG, "info.fid = ${category.fid}  info.dtype = ${category.dtype}  info.name = ${category.name}")
                val defaultView = holder.itemView.findViewById<ImageView>(R.id.iv_default_fid)
                val isDefaultFid = defaultFid == category.fid
                defaultView.setImageResource(if (isDefaultFid) R.drawable.ic_mo_selected else R.drawable.ic_mo_unselected)
                // The listener gets whether this row was the default when it was bound, so its
                // action depends on that state.
                defaultView.setOnClickListener(DefaultCategoryClickListener(this, isDefaultFid, category, this@DialogAddCollection))
                val iv = holder.itemView.findViewById<ImageView>(R.id.iv_selected)

                // 查询该单词是否已收藏到此收藏夹
                val uwid = collectionUwid
                var isCollected = false
                if (!uwid.isNullOrEmpty()) {
                    val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
                    var cursor: Cursor? = null
                    try {
                        val database: SQLiteDatabase? = BaseApplication.getDatabase(false)
                        if (database != null) {
                            // The item counts as collected when any row matches this user, this
                            // category's fid and the uwid with a state other than "3". All values
                            // are passed as bound arguments.
                            cursor = database.rawQuery("select * from table_scb_word_new where uid=? and fid=? and uwid=? and state!=?;",
                                arrayOf(uid, category.fid.toString(), uwid, "3"))
                        }
                        if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                            cursor!!.moveToFirst()
                            isCollected = true
                        }
                    } catch (e: Exception) {
                        WelderexLogApi.exception(CollectionDao.logTag, e)
                    } finally {
                        WelderexAppDBApi.closeCursor(cursor)
                    }
                }

                iv.setImageResource(if (isCollected) R.drawable.ic_collect_selected else R.drawable.ic_collect_unselect)
                // Like the default marker, the toggle gets the collected state from bind time,
                // along with the adapter and the holder.
                iv.setOnClickListener(CollectionToggleListener(isCollected, category, this@DialogAddCollection, this, holder))
                holder.itemView.findViewById<TextView>(R.id.tv_title).text = category.name
                val itemNum = holder.itemView.findViewById<TextView>(R.id.tv_word_num)
                // For example, num 12 shows "12" followed by the R.string.num text.
                itemNum.text = category.num.toString() + getString(R.string.num)

                holder.itemView.findViewById<LinearLayout>(R.id.collection_item).setOnClickListener {
                    // The dialog is dismissed before the category page starts, so dismissCallback
                    // also fires on this path.
                    dismiss()
                    openCollectionPage(category)
                }
            }
        }

        private fun openCollectionPage(category: FavoriteCategory) {
            // Types 1 and 7 open CollectionWordActivity with their own type. Every other type
            // opens CollectionSentenceActivity with extra_item_type 5, whatever collectionType
            // was.
            when (collectionType) {
                1 -> {
                    val intent = Intent(mContext, CollectionWordActivity::class.java)
                    intent.putExtra("extra_item_type", 1)
                    intent.putExtra("extra_item_id", category.fid)
                    intent.putExtra("extra_item_name", category.name)
                    startActivity(intent)
                }
                7 -> {
                    val intent = Intent(mContext, CollectionWordActivity::class.java)
                    intent.putExtra("extra_item_type", 7)
                    intent.putExtra("extra_item_id", category.fid)
                    intent.putExtra("extra_item_name", category.name)
                    startActivity(intent)
                }
                else -> {
                    val intent = Intent(mContext, CollectionSentenceActivity::class.java)
                    intent.putExtra("extra_item_type", 5)
                    intent.putExtra("extra_item_id", category.fid)
                    intent.putExtra("extra_item_name", category.name)
                    startActivity(intent)
                }
            }
        }

        override fun setNewData(data: MutableList<FavoriteCategory>?) {
            // defaultFid must be refreshed before super.setNewData, because that call rebinds the
            // rows and convert reads it. For example, a default fid of 3 marks only the fid-3 row
            // as selected.
            defaultFid = CollectionRepository.getDefaultFid(collectionType, true)
            super.setNewData(data)
        }
    }

    companion object {
        /**
         * Argument keys read in onCreate.
         */
        const val EXTRA_COLLECTION_UWID = "extra_collection_uwid"
        const val EXTRA_COLLECTION_TYPE = "extra_collection_type"

        init {
            lazy(ClassNameProvider)
        }
    }


}
