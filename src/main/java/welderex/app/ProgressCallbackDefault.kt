package welderex.app

import com.welderex.log.api.WelderexLogApi

/** Download progress that nobody shows: written to the log. */
object ProgressCallbackDefault : (String?, Int) -> Unit {
    override fun invoke(nId: String?, progress: Int) {
        WelderexLogApi.debug(DownloadUtils.logTag, "download id=$nId progress=$progress")
    }
}
