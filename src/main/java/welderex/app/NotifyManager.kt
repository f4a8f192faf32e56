/*
 * Posts a notification through the system NotificationManager, first creating the "review_remind"
 * channel on Android O and later, where a notification is shown only on an existing channel.
 */
package welderex.app

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * Posts the app's notifications on its own channel.
 */
object NotifyManager {
    private const val CHANNEL_ID = "review_remind"

    /** Shows notification [id] with [title] and [text]; a tap sends [contentIntent]. */
    fun showNotification(id: Int, title: String, text: String, contentIntent: PendingIntent?) {
        val context = BaseApplication.instance
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating the channel on every post does no harm, because creating an existing channel id
        // again keeps the channel and the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.notify_channel_review), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // On releases before O, NotificationCompat ignores the channel id; setAutoCancel removes
        // the notification once it is tapped.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notify_review)
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        // A later post with the same id replaces this notification instead of adding a second one.
        manager.notify(id, notification)
    }
}
