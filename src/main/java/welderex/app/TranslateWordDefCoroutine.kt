/*
 * Uses the cached result for the word when there is one, otherwise fetches and caches it; either
 * way getAiHomeCallback is called.
 */
package welderex.app

import com.welderex.lib.ocr.api.WelderexOcrPpModule

internal suspend fun TranslateRepository.translateWordDef(`$w`: String) {
  if (cache[`$w`] != null) {
    if (cache[`$w`] != null) {
      WelderexOcrPpModule.getAiHomeCallback()
    }
    return
  }
  fetch(`$w`) { splitResult ->
    cache[`$w`] = splitResult
    WelderexOcrPpModule.getAiHomeCallback()
  }
}
