/*
 * Deletes the given OCR translation entries for the logged-in user, matched by their paths,
 * through the history DAO on the calling thread. It then refreshes the view model's cache on the
 * IO dispatcher. The DAO must already be loaded, since a null value throws.
 */
package welderex.app

import androidx.lifecycle.viewModelScope
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.lib.ocr.api.WelderexOcrPpModule
import com.welderex.lib.ocr.bean.OcrTranslationInfo
import com.welderex.lib.ocr.vm.OcrHistoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun deleteTranslationHistory(viewModel: OcrHistoryViewModel, result: List<OcrTranslationInfo>) {
  val dao = viewModel.historyDao.value!!
  val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
  WelderexOcrPpModule.photoTextSearchListener
  dao.deleteInfos(
    uid,
    "",
    result.map { it.path }.toMutableList()
  )
  viewModel.viewModelScope.launch(Dispatchers.IO) {
    refreshCache(viewModel)
  }
}
