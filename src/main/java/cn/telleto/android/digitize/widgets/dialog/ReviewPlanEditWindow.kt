/*
 * A PopupWindow whose only content is one ComposeView. show() puts the PlanEditor composable into
 * it for a given plan and centres the popup over the anchor view. PlanEditor keeps the user's
 * choices in remembered state keyed by the plan object, so recompositions keep the edits and a
 * different plan starts fresh. The passed plan is changed in place: a missing daily amount is
 * filled in while composing, and confirm writes limit and order back before saving.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.pojo.BackMethod
import cn.telleto.android.digitize.pojo.ReviewCategoryChildBean
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.app.AppNavigator
import welderex.app.StudyPlanSettings
import welderex.app.StudyTime

/**
 * The review plan editor of the memorize book picker: a popup that hosts StudyPlanSettings for one
 * plan. Confirm writes the chosen order and daily amount into the plan, saves it and its practice
 * settings through ReviewPlanApi and hands it to [onSaveListener]; delete, offered for an existing
 * plan, asks first and then removes the plan.
 */
class ReviewPlanEditWindow(@JvmField val context: Context) : PopupWindow(context) {

    /** Told after the plan was saved. */
    var onSaveListener: ((ReviewCategoryChildBean) -> Unit)? = null

    /**
     * One ComposeView serves every show call; each call replaces its content.
     */
    private val composeView = ComposeView(context)

    init {
        // A popup's views are not under the activity's decor view, so Compose is told its owners.
        (context as? ComponentActivity)?.let {
            composeView.setViewTreeLifecycleOwner(it)
            composeView.setViewTreeSavedStateRegistryOwner(it)
        }
        contentView = composeView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable so the popup gets key and text input; outside touches are enabled so a tap
        // outside the popup can close it.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** Opens the editor for [plan] over [view]; [isExisting] offers the delete button. */
    fun show(view: View, plan: ReviewCategoryChildBean, isExisting: Boolean) {
        composeView.setContent { PlanEditor(plan, isExisting) }
        showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    @Composable
    private fun PlanEditor(plan: ReviewCategoryChildBean, isExisting: Boolean) {
        val bookId = plan.indexkey ?: ""
        // A plan without a daily amount starts at its word count capped at 20.
        if (plan.limit == 0) {
            // For example, a book of 12 words gets limit 12 and one of 50 words gets 20. The value
            // is written on the plan itself, before the state below reads it.
            plan.limit = if (plan.count < 20) plan.count else 20
        }
        // Order codes 501, 502 and 503 open as Book, AtoZ and ZtoA; any other code opens as
        // Random.
        val backMethod = remember(plan) {
            mutableStateOf(
                when (plan.order) {
                    501 -> BackMethod.Book
                    502 -> BackMethod.AtoZ
                    503 -> BackMethod.ZtoA
                    else -> BackMethod.Random
                }
            )
        }
        // A limit equal to one of the four preset levels' counts selects that level. Any other
        // limit selects Custom with its count set to the limit. The count lives on the StudyTime
        // value itself, and onConfirm later reads it as the new limit.
        val planLevel = remember(plan) {
            mutableStateOf(
                when (plan.limit) {
                    StudyTime.Leisure.count -> StudyTime.Leisure
                    StudyTime.Standard.count -> StudyTime.Standard
                    StudyTime.GoodLearner.count -> StudyTime.GoodLearner
                    StudyTime.StudyMaster.count -> StudyTime.StudyMaster
                    else -> StudyTime.Custom.also { it.count = plan.limit }
                }
            )
        }
        // What the custom field shows; null leaves it empty.
        val customValue = remember(plan) { mutableStateOf<Int?>(plan.limit) }
        // Practice settings are read once per plan: first is the learning mode and second the
        // options. Each is kept in its own state until confirm saves them.
        val practiceSettings = remember(plan) { ReviewPlanApi.getPracticeSettings(bookId) }
        val learningMode = remember(plan) { mutableStateOf(practiceSettings.first) }
        val practiceOptions = remember(plan) { mutableStateOf(practiceSettings.second) }

        // In onCustomChange, with a 30-word book, typing 45 stores 30 in both the field and the
        // level's count. Typing 0 empties the field and leaves the level's count unchanged.
        StudyPlanSettings(
            bookId = bookId,
            wordCount = plan.count,
            dailyWords = plan.count,
            backMethod = backMethod.value,
            onBackMethodChanged = { backMethod.value = it },
            studyTime = planLevel.value,
            customMinutes = customValue.value,
            onStudyTimeChanged = { planLevel.value = it },
            learningMode = learningMode.value,
            onLearningModeChanged = { learningMode.value = it },
            options = practiceOptions.value,
            onOptionsUpdated = { practiceOptions.value = it },
            onCustomChange = { value ->
                // Above the word count becomes the word count; 0 clears the field.
                val newValue = if (value > plan.count) plan.count else value
                customValue.value = if (newValue != 0) newValue else null
                if (newValue != 0) planLevel.value.count = newValue
            },
            showDelete = isExisting,
            onDelete = {
                dismiss()
                AppNavigator.showConfirmDialog(
                    context, context.getString(R.string.title_delete),
                    context.getString(R.string.review_delete),
                    context.getString(R.string.title_confirm)
                ) { dialog ->
                    ReviewPlanApi.deleteReviewPlan(bookId)
                    // Delete first closes the editor, then asks; the plan is removed only on
                    // confirm, and onSaveListener is not told of a delete.
                    dialog?.dismiss()
                }
            },
            onConfirm = {
                val limit = planLevel.value.count
                if (limit !in 1..plan.count) {
                    (context as? BaseActivity)?.showSnackbar(context.getString(R.string.review_limit_empty))
                    // The popup stays open with the user's edits. For example, a limit of 0, or
                    // one above the book's word count, is refused here with a snackbar.
                    return@StudyPlanSettings
                }
                dismiss()
                plan.limit = limit
                plan.order = when (backMethod.value) {
                    // These codes are what the editor reads back on the next open. Random is saved
                    // as 504 and reopens as Random through the else branch.
                    BackMethod.Book -> 501
                    BackMethod.AtoZ -> 502
                    BackMethod.ZtoA -> 503
                    BackMethod.Random -> 504
                }
                ReviewPlanApi.saveReviewPlan(plan)
                ReviewPlanApi.savePracticeSettings(bookId, learningMode.value, practiceOptions.value)
                onSaveListener?.invoke(plan)
            }
        )
    }
}
