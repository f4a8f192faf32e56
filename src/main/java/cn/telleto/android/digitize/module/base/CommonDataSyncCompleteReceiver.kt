/*
 * Turns two local broadcasts into one boolean callback: the sync-complete action calls it with
 * true and the sync-start action with false. Other actions, a null intent or a null callback do
 * nothing.
 */
package cn.telleto.android.digitize.module.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class CommonDataSyncCompleteReceiver(private val callback: ((Boolean) -> Unit)?) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.action?.let { action ->

            when (action) {

                "cn.dict.android.digitize.10032.sync.common.data.receiver" -> callback?.invoke(true)

                "cn.dict.android.digitize.10032.sync.start.data.receiver" -> callback?.invoke(false)
            }
        }
    }
}
