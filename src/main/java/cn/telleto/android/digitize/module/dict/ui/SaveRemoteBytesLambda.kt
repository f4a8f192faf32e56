/*
 * Builds a suspending block that downloads url and writes the bytes to the "10032/" storage path
 * with fileName appended directly. Nothing runs until a caller launches the block in a coroutine
 * scope.
 */
package cn.telleto.android.digitize.module.dict.ui

import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.api.WelderexAppFileApi
import kotlinx.coroutines.CoroutineScope

fun createSaveRemoteBytesLambda(fileName: String, url: String): suspend CoroutineScope.() -> Unit {
    return {
        val byteArray = WelderexAppRequestApi.downloadFileRequest(url)
        WelderexAppFileApi.saveFile(WelderexAppFileApi.getFileStoragePath("10032/") + fileName, byteArray)
    }
}
