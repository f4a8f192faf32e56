/*
 * A dialog that moves a set of word ids from one favorite category into another one the user
 * picks. onCreate reads the kind, the source fid and the ids from the fragment arguments before
 * super.onCreate runs. initData loads the categories on the IO dispatcher behind a loading dialog
 * and hands them to refreshList, which hides the source category and switches to an empty view
 * when nothing is left. The inner adapter keeps one selected target. The confirm button rewrites
 * the word and category rows in one transaction while holding the CollectionDao monitor, then
 * broadcasts the change, reports through onResult and dismisses.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseDialogFragment
import cn.telleto.android.digitize.pojo.FavoriteCategory
import cn.telleto.android.digitize.repo.database.api.DBStudyBookApi
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import cn.telleto.android.digitize.repo.database.impl.CollectionDao
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppDBApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseActivity
import com.welderex.log.api.WelderexLogApi
import welderex.app.AppNavigator
import androidx.core.content.ContextCompat
import welderex.app.FontManager
import welderex.hub.CollectionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.sqlite.database.sqlite.SQLiteDatabase

class DialogMoveCollectionSubstance : BaseDialogFragment(), View.OnClickListener {

    /**
     * Filled by initData with a copied list; refreshList then removes the source category from it
     * in place.
     */
    var categories: MutableList<FavoriteCategory>? = null
    var adapter: CollectionAdapter? = null
    /**
     * Category kind from the "type" argument, 1 when the key is absent; it is written into every
     * row and query below.
     */
    var type: Int? = null
    /**
     * Source category from the "fid" argument, 0 when the key is absent; it is hidden from the
     * list and rows are moved out of it.
     */
    var excludeFid: Int? = null
    /**
     * The uwid values to move, from the "move" argument.
     */
    var moveIds: ArrayList<String>? = null

    /**
     * Receives true only when the transaction reached setTransactionSuccessful, and false
     * otherwise.
     */
    var onResult: ((Boolean) -> Unit)? = null

    /**
     * Read once when the fragment is constructed, and passed as a string to every category query.
     */
    val gtypeId = WelderexAppEnvApi.gtypeId

    override fun initData() {
        // The query runs on IO, but the loading dialog and refreshList touch views, so they stay
        // on Main; the dialog is shown and dismissed only when the host is an AppBaseActivity.
        launch(Dispatchers.Main) {
            val loadingActivity = activity
            if (loadingActivity is AppBaseActivity) {
                loadingActivity.showLoadingDialogById(R.string.loading)
            }

            withContext(Dispatchers.IO) {
                // Wrapping the result in ArrayList gives refreshList its own mutable copy, so its
                // removeAll does not alter the list the repository returned.
                categories = ArrayList(
                    CollectionRepository.getCategoryList(
                        type!!,
                        gtypeId.toString()
                    )
                )
            }

            val currentActivity = activity
            if (currentActivity is AppBaseActivity) {
                currentActivity.dismissLoadingDialog()
            }
            refreshList(this@DialogMoveCollectionSubstance, categories)
        }
    }

    override fun getWindowParams(): Triple<Int, Int?, Float?>? {
        return Triple(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.7f)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_move_collection_substance
    }

    override fun initViews() {
        // Both add controls share one branch in onClick, and cancel and confirm have their own.
        requireView().findViewById<ImageView>(R.id.add_icon).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.add_collection_btn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.cancel_btn).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.sure_btn).setOnClickListener(this)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.collection_list)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = CollectionAdapter()
        recyclerView.adapter = adapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.add_icon, R.id.add_collection_btn -> {
                // Blank names are ignored; a null result from findOrCreateCategory shows the
                // toast, and any other result reloads the whole list so the new category appears.
                AppNavigator.showInputDialog(context, R.string.add_collection, R.string.category_add_cateName_isNull) { collectionName: String ->
                    if (!TextUtils.isEmpty(collectionName)) {
                        val category =
                            CollectionRepository.findOrCreateCategory(type!!, collectionName)
                        if (category == null) {
                            WelderexAppUiApi.showToast(R.string.category_add_cateName_is_existing)
                        } else {
                            refreshList(
                                this@DialogMoveCollectionSubstance,
                                ArrayList(
                                    CollectionRepository.getCategoryList(
                                        type!!,
                                        gtypeId.toString()
                                    )
                                )
                            )
                        }
                    }
                }

            }
            R.id.cancel_btn -> dismiss()
            R.id.sure_btn -> {
                // The loop keeps the last selected fid, and the adapter's click handler leaves at
                // most one selected, so at most one target is found.
                var fid: Int? = null
                for (collection in adapter?.data ?: emptyList()) {
                    if (collection.isSelect) {
                        fid = collection.fid
                    }
                }

                if (fid == null) {
                    WelderexAppUiApi.showToast(R.string.unselected_target_favorite)
                } else {
                    val moveType = type!!
                    val fromFid = excludeFid!!
                    val toFid: Int = fid
                    val words = moveIds!!
                    val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
                    var moved = false
                    // Locking on CollectionDao serializes this write with any other code that
                    // synchronizes on the same object.
                    synchronized(CollectionDao) {
                        // With no ids, nothing is written, moved stays false and onResult gets
                        // false.
                        if (words.isNotEmpty()) {
                            var database: SQLiteDatabase? = null
                            try {
                                database = BaseApplication.getDatabase(true)
                                // One ts is shared by every row written in this move, so the
                                // target rows, the flagged source rows and both categories carry
                                // the same modify_time.
                                val ts = WelderexAppEnvApi.ts
                                database?.beginTransaction()
                                for (word in words) {
                                    // Replace into writes the target row with state 2, so a word
                                    // already present in the target is overwritten rather than
                                    // duplicated.
                                    database?.execSQL(
                                        "replace into table_scb_word_new(uid,type,uwid,fid,modify_time,state) VALUES(?,?,?,?,?,?);",
                                        arrayOf<Any?>(uid, moveType, word, toFid, ts, 2)
                                    )
                                    // The source row's state is read after the target row is
                                    // written, and -1 stands for no matching row.
                                    val cursor = database?.rawQuery(
                                        "select state from table_scb_word_new where uid=? and type=? and fid=? and uwid=?;",
                                        arrayOf(uid, moveType.toString(), fromFid.toString(), word)
                                    )
                                    val state = if (WelderexAppDBApi.isCursorNotEmpty(cursor)) {
                                        cursor!!.moveToFirst()
                                        cursor.getInt(0)
                                    } else {
                                        -1
                                    }
                                    WelderexAppDBApi.closeCursor(cursor)
                                    // Source rows that are missing or in state 1 are deleted, the others are flagged with state 3
                                    if (state >= 0 && state != 1) {
                                        // For example, a source row in state 0 or 2 is kept and
                                        // set to 3 with the same ts as its new target row.
                                        database?.execSQL(
                                            "update table_scb_word_new set modify_time=?,state=? where uid=? and type=? and fid=? and uwid=?;",
                                            arrayOf<Any?>(ts, 3, uid, moveType, fromFid, word)
                                        )
                                    } else {
                                        // When state is -1 the source row was not found, so this
                                        // delete matches nothing.
                                        database?.execSQL(
                                            "delete from table_scb_word_new where uid=? and type=? and fid=? and uwid=?;",
                                            arrayOf<Any?>(uid, moveType, fromFid, word)
                                        )
                                    }
                                }
                                // Both the source and the target category get state 2 and the
                                // shared ts in a single statement.
                                database?.execSQL(
                                    "update table_scb_categoery_new set modify_time=?, state=? where uid=? and type=? and (fid=? or fid=?);",
                                    arrayOf<Any?>(ts, 2, uid, moveType, fromFid, toFid)
                                )
                                // Marking success only after every statement has run means an
                                // exception skips it, leaves moved false and goes straight to the
                                // catch.
                                database?.setTransactionSuccessful()
                                moved = true
                            } catch (e: Exception) {
                                WelderexLogApi.exception(CollectionDao.logTag, e)
                            } finally {
                                // Runs on both the success path and the exception path, handing
                                // the same database, possibly null, to commitTransaction.
                                WelderexAppDBApi.commitTransaction(database)
                            }
                        }
                    }
                    // The broadcast and cleanup run only after a successful write, outside the
                    // lock.
                    if (moved) {
                        CollectionRepository.broadcastFavoriteChange(moveType, toFid)
                        if (moveType == 1 && CollectionRepository.getWordUwidsByFid(fromFid).isEmpty()) {
                            // An emptied source category drops its study book, whose id is the fid offset by 60000
                            val bookId = (fromFid + 60000).toString()
                            // For example, source fid 5 gives book id "60005", and both its review
                            // plan and its user product are deleted.
                            ReviewPlanApi.deleteReviewPlan(bookId)
                            DBStudyBookApi.deleteUserProduct(bookId)
                        }
                    }
                    // A failed or empty move still closes the dialog, and the caller learns the
                    // outcome only from this flag.
                    onResult?.invoke(moved)
                    dismiss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val arguments = arguments
        // Arguments are read before super.onCreate; if the bundle is null, type, excludeFid and
        // moveIds all stay null.
        type = arguments?.getInt("type", 1)
        excludeFid = arguments?.getInt("fid", 0)
        moveIds = arguments?.getStringArrayList("move")
        super.onCreate(savedInstanceState)
    }

    inner class CollectionAdapter :
        BaseQuickAdapter<FavoriteCategory, BaseViewHolder>(R.layout.collection_select_item, null) {

        /**
         * Set during binding to the layout position of the most recently bound selected item.
         */
        var selectedPosition: Int? = null

        override fun convert(holder: BaseViewHolder, item: FavoriteCategory?) {
            item?.let {
                // Every bound row gets the same bundled font, loaded through FontManager by its
                // asset path.
                holder.setTypeface(R.id.collection_name, FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"))

                holder.setText(R.id.collection_name, item.name)
                if (item.isSelect) {
                    holder.setImageResource(R.id.collection_select_iv, R.drawable.ic_select_circle)
                    selectedPosition = holder.layoutPosition
                } else {
                    holder.setImageResource(
                        R.id.collection_select_iv,
                        R.drawable.ic_unselect_circle
                    )
                }

                holder.itemView.findViewById<ImageView>(R.id.collection_select_iv)?.let {
                    // The circle is tinted with the theme color for both states, so only the
                    // drawable shape tells selected from unselected.
                    it.setColorFilter(ContextCompat.getColor(mContext, R.color.theme_color))
                }
                // Selection is matched by reference, not by fid, and notifyDataSetChanged rebinds
                // every row so the old selection's icon is redrawn.
                holder.itemView.setOnClickListener {
                    // One target only: the tapped category becomes the selected one.
                    data.forEach { category -> category.isSelect = category === item }
                    notifyDataSetChanged()
                }
            }
        }
    }

    companion object {
        fun refreshList(
            dialog: DialogMoveCollectionSubstance,
            collections: MutableList<FavoriteCategory>?
        ) {
            // Removal mutates the list passed in, so when initData passes categories, the field
            // loses the source category too.
            if (dialog.excludeFid != null) {
                collections?.removeAll { it.fid == dialog.excludeFid }
            }

            // A null list and an empty list are treated the same and show the empty-state text in
            // place of the list.
            if (collections == null || collections.size < 1) {
                dialog.requireView().findViewById<TextView>(R.id.none_of_collection).apply {
                    visibility = View.VISIBLE
                }
                dialog.requireView().findViewById<RecyclerView>(R.id.collection_list).apply {
                    visibility = View.GONE
                }
            } else {
                dialog.requireView().findViewById<TextView>(R.id.none_of_collection).apply {
                    visibility = View.GONE
                }

                val recyclerView =
                    dialog.requireView().findViewById<RecyclerView>(R.id.collection_list).apply {
                        visibility = View.VISIBLE
                    }
                // The adapter takes this list as its data, and the confirm button later reads the
                // selection from it.
                dialog.adapter?.setNewData(collections)
                val context = dialog.context
                if (context != null) {
                    // The height is capped at 480 dp. If dip2px(480f) gives 960, a current height
                    // of 1200 becomes 960, and any smaller value, including WRAP_CONTENT (-2),
                    // becomes WRAP_CONTENT, which stays below the cap on later refreshes.
                    val params = recyclerView.layoutParams
                    val height = WelderexAppUiApi.dip2px(480.0f)
                    if (params.height > height) {
                        params.height = height
                    } else {
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    recyclerView.layoutParams = params
                }

            }
        }
    }
}
