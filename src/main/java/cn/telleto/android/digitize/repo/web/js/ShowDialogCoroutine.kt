/*
 * Opens the word dialog for the given uwid and key through the app navigator.
 */
package cn.telleto.android.digitize.repo.web.js

import welderex.app.AppNavigator

internal class ShowDialogCoroutine(val wpji:WordPageJsInterface,val uwid:String,val key:String) {
    suspend fun run() {
        AppNavigator.showWordDialog(wpji.context, uwid,key)
    }
}
