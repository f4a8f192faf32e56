package welderex.app

import android.content.DialogInterface
import com.welderex.lib.lesson.module.fwl.LessonUnitListFragment
import com.welderex.lib.lesson.module.introduce.UnitDeleteAction
import kotlinx.coroutines.launch

internal class DismissAndLaunchAction(
    private val fragment: LessonUnitListFragment,
    private val launcher: UnitDeleteAction,
) : (DialogInterface?) -> Unit {
    /**
     * Dismisses the dialog first, then runs the deletion in the fragment's coroutine scope; a null
     * dialog only skips the dismiss.
     */
    override fun invoke(dialogInterface: DialogInterface?) {
        dialogInterface?.dismiss()
        fragment.launch {
            launcher()
        }
    }
}
