/*
 * Loads the view model on the IO dispatcher, then posts the flag once loading returns.
 */
package welderex.app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TranslationViewModel.postFlagCoroutine(flag: Boolean) {
    withContext(Dispatchers.IO) {
        load()
    }
    flagLiveData.postValue(flag)
}
