package welderex.app

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.huawei.hmf.tasks.OnFailureListener
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.lib.ocr.PhotoHmsTranslationActivity
import com.welderex.log.api.WelderexLogApi

/** The analysis failed: the loading hides and a toast says recognition is unavailable. */
class AnalyseFailureListener(private val activity: PhotoHmsTranslationActivity) : OnFailureListener {
    override fun onFailure(e: Exception) {
        WelderexLogApi.exception(activity.logTag(), e)
        activity.viewModel.loadingVisible.postValue(false)
        WelderexAppUiApi.showToast(R.string.text_recognition_unavailable)
    }
}
