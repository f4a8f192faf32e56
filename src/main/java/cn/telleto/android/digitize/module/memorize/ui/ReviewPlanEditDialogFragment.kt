/*
 * Shows a Compose dialog for editing the review plan of one data type. loadData fills the view
 * model's childState on an IO coroutine. setComposeContent turns that state and the stored
 * practice settings into remembered local states and hands them to StudyPlanSettings, whose callbacks
 * update those states. On confirm, the daily limit is checked against totalCount, written with an
 * order code back into childState, and saved with the practice settings through ReviewPlanApi
 * before resultListener is told. On delete, the dialog closes and a confirmation dialog opens,
 * bound to the same childState.
 */
package cn.telleto.android.digitize.module.memorize.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import cn.telleto.android.digitize.base.compose.BaseVMComposeDialogFragment
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.pojo.BackMethod
import cn.telleto.android.digitize.pojo.LearningMode
import cn.telleto.android.digitize.pojo.PracticeOptions
import cn.telleto.android.digitize.repo.database.api.ReviewPlanApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import welderex.app.AppNavigator
import welderex.app.DeleteConfirmListener
import welderex.app.DictCatalogConfig
import welderex.app.StudyBookLoader
import welderex.app.StudyBookViewModel
import welderex.app.StudyPlanSettings
import welderex.app.StudyTime
import welderex.app.VisibilityCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 复习计划设置弹窗
 */
class ReviewPlanEditDialogFragment(
    private val dataType: String, private val totalCount: Int, private var initialLimit: Int,
    private val useUnitData: Boolean, private val isReadOnly: Boolean
) : BaseVMComposeDialogFragment<StudyBookViewModel>() {

    /**
     * Called with true after either confirm branch has saved both the plan and the practice
     * settings.
     */
    var resultListener: VisibilityCallback? = null

    override fun onDialogShown() {
    }

    override fun onDialogHidden() {
    }

    override fun loadData() {
        // Runs in the view model's scope, so the loading coroutine is cancelled when the view
        // model is cleared, not when the dialog is dismissed.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            StudyBookLoader(dataType, viewModel)(this)
        }
    }

    override fun createValueFormatter() = null

    @Composable
    override fun setComposeContent() {
        val mpState = viewModel.beanLiveData
        // A limit of 0 counts as unset and becomes the item count capped at 20, so a count of 12
        // gives 12 and a count of 80 gives 20.
        if(mpState.value.limit==0){
            mpState.value.limit = if (mpState.value.count < 20) mpState.value.count else 20
        }
        // limitReview is reset to 0 on every composition, whatever value was loaded.
        mpState.value.limitReview = 0
        //背诵顺序
        val backMethod = remember {
            mutableStateOf(
                when (mpState.value.order) {
                    501 -> BackMethod.Book
                    502 -> BackMethod.AtoZ
                    503 -> BackMethod.ZtoA
                    504 -> BackMethod.Random
                    else -> BackMethod.Random
                }
            )
        }

        // 匹配预设档位，否则使用自定义档位
        val planLevel = remember {
            // If the limit matches none of the preset counts, for example 35, Custom is chosen and
            // 35 is written into StudyTime.Custom's own count.
            val limit = mpState.value.limit
            mutableStateOf(
                when (limit) {
                    StudyTime.Leisure.count -> StudyTime.Leisure
                    StudyTime.Standard.count -> StudyTime.Standard
                    StudyTime.GoodLearner.count -> StudyTime.GoodLearner
                    StudyTime.StudyMaster.count -> StudyTime.StudyMaster
                    else -> StudyTime.Custom.also { it.count = limit }
                }
            )
        }

        val customValue = remember {
            mutableStateOf<Int?>(mpState.value.limit)
        }

        // This is read again on every recomposition, but only the first result seeds the
        // remembered learningMode and practiceOptions.
        val practiceSettings = ReviewPlanApi.getPracticeSettings(dataType)

        val learningMode = remember { mutableStateOf<LearningMode>(practiceSettings.first) }

        val practiceOptions = remember { mutableStateOf<PracticeOptions>(practiceSettings.second) }

        // When childState has no unit value, the field starts at "1".
        val unitDataValue = remember { mutableStateOf<String?>(mpState.value.unitData ?: "1") }

        DictCatalogConfig.emptyDtypes.contains(dataType)

        StudyPlanSettings(
            bookId = dataType,
            wordCount = totalCount,
            showDelete = !isReadOnly,
            isCustom = useUnitData,
            dailyWords = initialLimit,
            value = unitDataValue.value ?: "",
            placeholder = "\u8bf7\u8f93\u51651~" + viewModel.getDtypeLabel(dataType),
            onValueChange = {
                it.toIntOrNull()?.also { value ->
                    initialLimit.also { maxValue ->
                        if (value.toString() != unitDataValue.value) {
                            // Numbers above initialLimit are clamped, so with initialLimit 10,
                            // typing 15 shows "10". The text comparison skips writing a value that
                            // is already shown.
                            unitDataValue.value = if (value > maxValue) maxValue.toString() else value.toString()
                        }
                    }
                } ?: run {
                    // Input that does not parse as an integer empties the field rather than
                    // restoring a default.
                    unitDataValue.value = ""
                }
            },
            backMethod = backMethod.value,
            onBackMethodChanged = { newMethod ->
                backMethod.value = newMethod
            },
            studyTime = planLevel.value,
            customMinutes = customValue.value,
            onStudyTimeChanged = { level -> planLevel.value = level },
            learningMode = learningMode.value,
            onLearningModeChanged = { mode -> learningMode.value = mode },
            options = practiceOptions.value,
            onOptionsUpdated = { options -> practiceOptions.value = options },
            onCustomChange = { value ->
                val newValue = if (value.toInt() > totalCount)
                    totalCount
                else value
                customValue.value = newValue
                customValue.value?.takeIf {
                    // Values above totalCount are clamped first (500 with a totalCount of 300
                    // becomes 300). A result of 0 is stored as null and not pushed to the plan
                    // level; any other value goes to the current planLevel through setCustomValue.
                    it != 0
                }?.let {
                    planLevel.value.count = customValue.value ?: 0
                } ?: let {
                    customValue.value = null
                }
            },
            onDelete = {
                this.dismiss()
                context?.also { ctx ->
                    val modifyWordState = viewModel.beanLiveData.value
                    // The dialog is already dismissed at this point. The confirmation receives the
                    // current childState and this fragment, and nothing is shown if there is no
                    // context.
                    AppNavigator.showConfirmDialog(
                        ctx, ctx.getString(R.string.title_delete),
                        ctx.getString(R.string.review_delete),
                        ctx.getString(R.string.title_confirm),
                        DeleteConfirmListener(modifyWordState, this)
                    )
                }
            },
            onConfirm = {
                when (true) {
                    // when(true) runs the first branch whose condition holds, so unit-based plans
                    // take this branch and all others take else.
                    useUnitData -> {
                        val unitDataValue = unitDataValue.value ?: "1"
                        val planLevel = planLevel.value
                        val learningMode = learningMode.value
                        val practiceOptions = practiceOptions.value
                        val modifyWordState = viewModel.beanLiveData.value
                        val limit = planLevel.count

                        // The limit must lie between 1 and totalCount inclusive. Otherwise a
                        // snackbar appears and the lambda returns without saving, with the dialog
                        // still open.
                        if (limit !in 1..totalCount) {
                            (activity as? BaseActivity)?.showSnackbar(
                                context?.getString(R.string.review_limit_empty)
                            )
                            return@StudyPlanSettings
                        }
                        this.dismiss()
                        // The unit value is set on childState only once the limit check passes.
                        modifyWordState.unitData = unitDataValue
                        modifyWordState.limit = limit
                        // Unit-based plans always store order 501, whatever back method is
                        // selected.
                        modifyWordState.order = 501
                        ReviewPlanApi.saveReviewPlan(modifyWordState)
                        ReviewPlanApi.savePracticeSettings(dataType, learningMode, practiceOptions)
                        resultListener?.onVisibilityChanged(true)
                    }

                    else -> {
                        val backMethod = backMethod.value
                        val planLevel = planLevel.value
                        val learningMode = learningMode.value
                        val practiceOptions = practiceOptions.value
                        val modifyWordState = viewModel.beanLiveData.value
                        // This is the reverse of the mapping used when the dialog opens, so
                        // reopening restores the same choice; the when is exhaustive over
                        // BackMethod.
                        val order = when (backMethod) {
                            BackMethod.Book -> 501
                            BackMethod.AtoZ -> 502
                            BackMethod.ZtoA -> 503
                            BackMethod.Random -> 504
                        }

                        val limit = planLevel.count

                        if (limit !in 1..totalCount) {
                            (activity as? BaseActivity)?.showSnackbar(
                                context?.getString(R.string.review_limit_empty)
                            )
                            return@StudyPlanSettings
                        }
                        this.dismiss()
                        modifyWordState.limit = limit
                        modifyWordState.order = order
                        // The plan is saved before the practice settings, and the listener is
                        // notified only after both calls.
                        ReviewPlanApi.saveReviewPlan(modifyWordState)
                        ReviewPlanApi.savePracticeSettings(dataType, learningMode, practiceOptions)
                        resultListener?.onVisibilityChanged(true)
                    }
                }
            }
        )
    }
}
