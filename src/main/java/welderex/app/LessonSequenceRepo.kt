package welderex.app

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppUiApi

/** Rules of the lesson lists. */
object LessonSequenceRepo {

    /**
     * Lesson media may be downloaded by members only: true when the membership grant is held.
     * With [prompt], a refusal is told to the user.
     */
    fun checkDownloadPermission(prompt: Boolean, from: Int = 0): Boolean {
        val allowed = WelderexAppAuthApi.isAuthorize(WelderexAppEnvApi.appMembershipGrant, true)
        if (!allowed && prompt) {
            WelderexAppUiApi.showToast(R.string.lesson_prompt_download_member_only)
        }
        return allowed
    }
}
