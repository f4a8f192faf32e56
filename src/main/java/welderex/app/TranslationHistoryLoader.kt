/*
 * A suspend function object that reads translation history for the current user and app type id
 * from the view model's DAO. It assigns the result to LiveData.value, which needs the main thread.
 */
package welderex.app

import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import kotlinx.coroutines.CoroutineScope

internal class TranslationHistoryLoader(val viewModel: AiReadingState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val atypeid = WelderexAppEnvApi.atypeId.toString()
        val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
        // A null result from the DAO becomes an empty list, so observers never receive null.
        val data = viewModel.historyDao.getData(uid, atypeid) ?: emptyList()
        viewModel.historyLiveData.value =
            data
    }
}
