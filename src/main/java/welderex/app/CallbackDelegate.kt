/*
 * Forwards four unrelated callbacks to the single target object, casting it to whatever type each
 * callback needs, so a target of the wrong type fails with ClassCastException only when that
 * callback fires. The time-range callback refuses a start index after the end index. Otherwise it
 * saves the range as "start-end", rebuilds the two review alarms from it and updates the
 * activity's label and picker. The prepared callback relays to the player controller's listeners
 * and then checks for silent playback.
 */
package welderex.app

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.camera.core.internal.YuvToJpegProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.accessibility.AccessibilityViewCommand
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.set.ui.StudyRemindActivity
import cn.telleto.android.digitize.receiver.RemindReceiver
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.aliyun.player.IPlayer
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.log.api.WelderexLogApi
import java.util.concurrent.TimeUnit

class CallbackDelegate(
    @JvmField public val `target`: Any,
) : CallbackToFutureAdapter.Resolver<Any?>,
    OnTimeRangeSelectListener,
    AccessibilityViewCommand,
    IPlayer.OnPreparedListener {
  public override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? =
      YuvToJpegProcessor.a(`target` as YuvToJpegProcessor, completer)

  public override fun onTimeRangeSelected(
    startIndex: Int,
    endIndex: Int,
    index: Int,
  ) {
    val activity = `target` as StudyRemindActivity
    if (startIndex > endIndex) {
      WelderexAppUiApi.showToast(R.string.start_time_over_end_time)
    } else {
      val time = "${activity.getTimeOptions()[startIndex]}-${activity.getTimeOptions()[endIndex]}"
      PreferenceDelegate.putPreference("review_notify_time", time.toString())
      val context: Context = BaseApplication.instance
      try {
        // Alarms are cancelled and rescheduled only when this flag reads true; true is the value
        // passed along with its key.
        val supportReviewNotify: Boolean by PreferenceDelegate("support_review_notify", true)
        if (supportReviewNotify) {
          val alarmManager = context.getSystemService("alarm") as AlarmManager
          val reviewIntent = Intent(context, RemindReceiver::class.java)
          reviewIntent.setAction("cn.telleto.android.digitize.sw_gjgdhycd_10032.receiver.RemindReceiver.reivew")
          // Request codes 1 and 2 on the same intent give two separate PendingIntents, one for
          // each end of the range; cancelling both first stops alarms from an earlier range from
          // also firing.
          val startPendingIntent =
              PendingIntent.getBroadcast(context, 1, reviewIntent,
              PendingIntent.FLAG_IMMUTABLE)
          alarmManager.cancel(startPendingIntent)
          val endPendingIntent =
              PendingIntent.getBroadcast(context, 2, reviewIntent,
              PendingIntent.FLAG_IMMUTABLE)
          alarmManager.cancel(endPendingIntent)
          val reviewNotifyTime: String by
              PreferenceDelegate("review_notify_time", context.getString(R.string.default_review_notify_time))
          // The saved range is read back and split on "-": index 0 is the start and index 1 the
          // end, and each is parsed to a time that is compared with currentTimeMillis.
          var triggerStartAtMillis =
              DateParser.parseTime(reviewNotifyTime.split("-")[0])
          var triggerStopAtMillis =
              DateParser.parseTime(reviewNotifyTime.split("-")[1])
          val curTime = System.currentTimeMillis()
          // Times already passed today move to the next day
          if (curTime >= triggerStartAtMillis) {
            triggerStartAtMillis += TimeUnit.DAYS.toMillis(1L)
            // The end moves only if the start moved: with the time now 21:00 and a range of
            // 08:00-22:00, the start becomes tomorrow 08:00 while the end stays today 22:00.
            if (curTime >= triggerStopAtMillis) {
              triggerStopAtMillis += TimeUnit.DAYS.toMillis(1L)
            }
          }
          AlarmScheduler.schedule(BaseApplication.instance, triggerStartAtMillis,
              startPendingIntent)
          AlarmScheduler.schedule(BaseApplication.instance, triggerStopAtMillis,
              endPendingIntent)
        }
      } catch (e: Exception) {
        // Errors from preferences, parsing or scheduling are logged and swallowed, so the label
        // and picker below still update.
        WelderexLogApi.error(ReviewRemindScheduler.TAG, e.message)
      }

      (activity.findCachedViewById(R.id.tv_notify_time) as TextView).text = time
      activity.timePicker?.dismiss()
    }
  }

  public override fun onPrepared() {
    val controller = `target` as AliPlayerController
    WelderexLogApi.info(controller.getLogTag(), "onPrepared()")
    controller.listeners?.forEach {
      it.onPrepared()
    }
    val player = controller.player
    // The toast needs a muted player whose volume is exactly 0.0; either condition alone shows
    // nothing.
    if (player != null && player.isMute()) {
      if (controller.player?.volume == 0.0f) {
        WelderexAppUiApi.showToast(R.string.please_plus_volume)
      }
    }
  }

  public override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean =
      BottomSheetDragHandleView.a(`target` as BottomSheetDragHandleView, view, arguments)
}
