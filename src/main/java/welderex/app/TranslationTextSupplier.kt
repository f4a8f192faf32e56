/*
 * A no-argument callback that passes the translation info's content string to the stored callback.
 */
package welderex.app

import com.welderex.lib.ocr.bean.AiTranslationInfo

internal class TranslationTextSupplier(
  private val callback: Function1<String, Unit>,
  private val info: AiTranslationInfo
) : Function0<Unit> {
  override operator fun invoke() {
    callback(info.content)
  }
}
