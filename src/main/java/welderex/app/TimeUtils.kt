package welderex.app

import java.util.Calendar

/**
 * Times on the device clock, in milliseconds, days in the device's time zone.
 */
object TimeUtils {

    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * The last millisecond of the day that holds millis, e.g. 2024-05-03 14:20 gives
     * 2024-05-03 23:59:59.999.
     */
    fun dayEnd(millis: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar.timeInMillis
    }

    /**
     * Today, as the millisecond at which it began: equal for two calls on the same day.
     */
    fun currentDay(): Long = DateUtils.Format.startOfDay(currentTimeMillis())
}
