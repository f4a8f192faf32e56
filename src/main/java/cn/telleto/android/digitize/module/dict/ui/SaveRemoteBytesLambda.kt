package cn.telleto.android.digitize.module.dict.ui

import cn.telleto.android.digitize.repo.network.NetworkRepository
import welderex.app.FeedbackStore
import kotlinx.coroutines.CoroutineScope

/**
 * Bytes are saved under store id "10032" only after the download call returns.
 */
fun createSaveRemoteBytesLambda(fileName: String, url: String): suspend CoroutineScope.() -> Unit {
    return {
        val byteArray = NetworkRepository.downloadBytes(url)
        FeedbackStore.saveBytes("10032", fileName, byteArray)
    }
}
