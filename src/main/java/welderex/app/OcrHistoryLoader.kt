package welderex.app

import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.lib.ocr.vm.OcrHistoryViewModel

/**
 * Reads the signed-in user's saved text recognitions again and posts them to the history list.
 */
fun refreshCache(viewModel: OcrHistoryViewModel) {
    val dao = viewModel.historyDao.value ?: return
    viewModel.historyList.postValue(dao.queryInfos(WelderexAppAccountApi.getCurrentLoginUserUid(), ""))
}
