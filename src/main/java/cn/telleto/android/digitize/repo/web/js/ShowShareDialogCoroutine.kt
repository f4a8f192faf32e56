/*
 * Shows a share dialog for a word page from the interface's activity and does nothing once the
 * context is gone; the word's key is the content source, null when no word is given.
 */
package cn.telleto.android.digitize.repo.web.js

import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.widgets.dialog.DialogShare

internal class ShowShareDialogCoroutine(val wpji:WordPageJsInterface,val contentId:String,val word:DictWord?) {
    @Suppress("UNUSED_EXPRESSION")
    suspend fun run() {
        wpji.context?.apply {
            val dialog = DialogShare().apply {
                this.shareType = "5"
                this.contentId = this@ShowShareDialogCoroutine.contentId
                this.contentSource = word?.key
            }
            dialog.show(supportFragmentManager,"DialogShare")
        }
    }
}
