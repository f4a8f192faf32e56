/*
 * On a button click, hides the view model's tip and starts a coroutine that shows the keyboard.
 */
package welderex.app

import cn.telleto.android.digitize.module.lesson.ui.ReviewStudyActivity
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.launch

internal class StartJobOnClickAction(
    private val activity: ReviewStudyActivity,
) : (MaterialButton) -> Unit {
    override fun invoke(v: MaterialButton) {
        with(activity) {
            getViewModel().showTip.postValue(false)
            // 只在上一个任务未运行时启动新任务
            reviewJob = if (reviewJob?.isActive == true) {
                reviewJob
            } else {
                launch {
                    showKeyboard()
                }
            }
        }
    }
}
