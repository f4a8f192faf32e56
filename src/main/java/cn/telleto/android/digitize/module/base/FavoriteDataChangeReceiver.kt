/*
 * Passes a changed favorite's fid and type from a local broadcast to the callback. The default
 * values for missing extras become null.
 */
package cn.telleto.android.digitize.module.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class FavoriteDataChangeReceiver(private val callback: ((Int?, Int?) -> Unit)?) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && intent.action == "cn.dict.android.digitize.10032.favorite.data.receiver") {
            callback?.let {
                // A fid of 0 or a type of -1 counts as absent, so a real fid of 0 also arrives as
                // null.
                val updatedFid = intent.getIntExtra("favorite_fid_event", 0).let { r -> if (r == 0) null else r }
                val updatedType = intent.getIntExtra("favorite_type_event", -1).let { r -> if (r == -1) null else r }
                it.invoke(updatedFid, updatedType)
            }
        }
    }
}
