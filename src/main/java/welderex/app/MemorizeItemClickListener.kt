/*
 * Handles taps in the memorize selection list, always reading the tapped row through the
 * activity's adapter. A "view more" child row (view type 102) swaps its parent section between two
 * child lists by collapsing, replacing and re-expanding it. Any other study child row does one of
 * three things: it shows a limit dialog, asks the user to sign in, or opens the activity's review
 * plan edit window for that book with a save listener attached. Rows of other types, null rows and
 * a missing activity adapter are ignored.
 */
package welderex.app

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.module.home.ui.MemorizeSelectionActivity
import cn.telleto.android.digitize.pojo.ReviewCategoryChildBean
import cn.telleto.android.digitize.pojo.StudyCategoryChildBean
import cn.telleto.android.digitize.pojo.StudyCategorySectionBean
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi

class MemorizeItemClickListener(private val activity: MemorizeSelectionActivity) :
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // Rows are read from activity.adapter; when it is null the tap is dropped.
        activity.adapter?.let {
            val item: MultiItemEntity? = it.getItem(i)
            if (item != null) {
                // Pending plans are read once per tap and consulted only by the plan limit check;
                // a null result counts as zero plans.
                val userCreateReviewPlans = ReviewPlanApi.getPendingReviewBeans()

                when (item) {
                    is StudyCategoryChildBean -> { // 所有内容分类下的子Item
                        // Only viewType 102 is the toggle row; every other value is treated as a
                        // selectable book.
                        when (item.viewType) {
                            102 -> {  // 查看更多点击事件
                                val parentIndex = activity.adapter?.getParentPosition(item) ?: 0
                                // The header at parentIndex must be a StudyCategorySectionBean,
                                // otherwise this cast throws ClassCastException.
                                val sectionBean =
                                    activity.adapter?.getItem(parentIndex) as StudyCategorySectionBean
                                activity.adapter?.run {
                                    // Collapsing first takes the section's current children out of
                                    // the flat list, so setData can replace the header and expand
                                    // can then insert the new children in their place.
                                    collapse(parentIndex, false, true)
                                    // item.expanded selects the replacement: an expanded toggle
                                    // rebuilds the section with createCategoryWithMore(3),
                                    // otherwise showAllChild() is used.
                                    if (item.expanded) {
                                        setData(
                                            parentIndex,
                                            sectionBean.createCategoryWithMore(3)
                                        )
                                    } else {
                                        setData(
                                            parentIndex,
                                            sectionBean.showAllChild()
                                        )
                                    }
                                    expand(parentIndex)
                                }

                            }
                            else -> {  // 点击列表内容子Item
                                // 选择词库达到数量上限后，再次点击未选择的词库提示用户重新选择
                                if (((userCreateReviewPlans?.size ?: 0) >= 3) && (userCreateReviewPlans?.find { plan ->
                                        plan.indexkey == item.bookInfo?.bookId
                                    } == null)) {
                                    // Limit check: with plans for books A, B and C pending,
                                    // tapping book D opens this dialog and stops, while tapping B
                                    // continues to the editor; with fewer than three plans,
                                    // nothing is blocked.
                                    val title: String? = activity.getString(R.string.title_prompt)
                                    val message: String? = activity.getString(R.string.memorize_reselect_title)
                                    val hint: String? = activity.getString(R.string.memorize_reselect_hint)
                                    val confirmText = activity.getString(R.string.i_know)
                                    // The dialog uses a custom layout inflated with no parent, and
                                    // its views are filled in before the dialog is created.
                                    val dialogView = LayoutInflater.from(activity).inflate(R.layout.common_dialog_layout, null)
                                    val titleView = dialogView.findViewById<TextView>(R.id.dialog_title_tv)
                                    val messageView = dialogView.findViewById<TextView>(R.id.dialog_message_tv)
                                    val hintView = dialogView.findViewById<TextView>(R.id.dialog_message2_tv)
                                    val cancelButton = dialogView.findViewById<TextView>(R.id.dialog_cancel_btn)
                                    val confirmButton = dialogView.findViewById<TextView>(R.id.dialog_confirm_btn)
                                    val dialogBuilder = AlertDialog.Builder(activity, R.style.ui_theme_dialog)
                                    // A null title hides the title view; a non-null title is shown
                                    // at 18 sp.
                                    if (title != null) {
                                        titleView.textSize = 18f
                                        titleView.visibility = View.VISIBLE
                                        titleView.text = title
                                    } else {
                                        titleView.visibility = View.GONE
                                    }
                                    // With a null message or hint, those views keep whatever the
                                    // layout defines.
                                    if (message != null) {
                                        messageView.text = message
                                        messageView.setTextColor(ContextCompat.getColor(activity, R.color.font_color_main))
                                    }
                                    if (hint != null) {
                                        hintView.visibility = View.VISIBLE
                                        hintView.text = hint
                                        hintView.setTextColor(ContextCompat.getColor(activity, R.color.font_color_hint))
                                    }
                                    confirmButton.text = confirmText
                                    confirmButton.setTextColor(ContextCompat.getColor(activity, R.color.color_review_master))
                                    // The custom view is set after show so that it replaces the
                                    // content the dialog installs when first shown; the click
                                    // listeners are attached afterwards.
                                    val dialog = dialogBuilder.create()
                                    dialog.show()
                                    dialog.setContentView(dialogView)
                                    // Both buttons close the dialog through DismissDialogAction;
                                    // the cancel button is then hidden, leaving only the confirm
                                    // button.
                                    cancelButton.setOnClickListener(DialogCancelClickListener(DismissDialogAction, dialog))
                                    confirmButton.setOnClickListener(DialogConfirmClickListener(0, DismissDialogAction, dialog))
                                    cancelButton.visibility = View.GONE
                                    // Returning here keeps a blocked tap from reaching the sign-in
                                    // prompt or the edit window.
                                    return
                                }
                                // This block runs only for a non-null bookId, which is the
                                // receiver (this) inside it and becomes the indexkey of a new
                                // plan.
                                item.bookInfo?.bookId?.run {
                                    activity.adapter?.let {
                                        when {
                                            // Sign-in is required unless the user is logged in or
                                            // isEducationalDevicesFreeApp is set; this check comes
                                            // before the empty-id check, so even an empty bookId
                                            // can trigger the prompt.
                                            WelderexAppAccountApi.isLogin().not() && WelderexAppEnvApi.isEducationalDevicesFreeApp.not() -> {
                                                AppNavigator.showConfirmDialog(
                                                    activity.activeActivity,
                                                    null,
                                                    R.string.memorize_after_sign_on,
                                                    R.string.sign_on_now,
                                                    DismissDialogAction2(activity)
                                                )
                                            }

                                            // An empty bookId with a logged-in or exempt user
                                            // matches no branch, so nothing happens.
                                            isNotEmpty() -> {
                                                // The row is fetched again with a safe cast; if it
                                                // is not a study child, a new plan gets null units
                                                // and title and a count of 0.
                                                val itemTmp =
                                                    it.getItem(i) as? StudyCategoryChildBean
                                                val existingPlan =
                                                    ReviewPlanApi.getCurrentReviewPlan2(this)
                                                // An existing plan for this bookId is reused as it
                                                // is; otherwise a new ReviewCategoryChildBean is
                                                // built here from the book info.
                                                val reviewPlan = existingPlan
                                                    ?: ReviewCategoryChildBean().apply {
                                                        units = itemTmp?.bookInfo?.list
                                                        indexkey = this@run
                                                        title = itemTmp?.bookInfo?.title
                                                        count = itemTmp?.bookInfo?.wordCount ?: 0
                                                    }
                                                // isExisting tells the window whether reviewPlan
                                                // came from ReviewPlanApi or was just built.
                                                val isExisting =
                                                    existingPlan != null

                                                // The window is anchored to the activity's
                                                // recycle_view list.
                                                activity.reviewPlanEditWindow.show(
                                                    activity.findViewById<RecyclerView>(R.id.recycle_view),
                                                    reviewPlan,
                                                    isExisting
                                                )
                                                // The save listener is replaced on every tap and
                                                // receives the adapter and the tapped position.
                                                activity.reviewPlanEditWindow.onSaveListener =
                                                    ReviewPlanSaveListener(
                                                        it,
                                                        i,
                                                        activity
                                                    )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
