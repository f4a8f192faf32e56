/*
 * Date helpers that format epoch millis with a pattern, zero-pad small numbers, and truncate a
 * timestamp to local midnight.
 */
package welderex.app

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    const val version = 0

    /**
     * Resolved on first access by invoking ClassNameProvider.
     */
    private val tag by lazy(ClassNameProvider)

    object Format {
        fun formatDate(date:Long,format:String?):String{
            // A null pattern falls back to yyyy-MM-dd in the default locale.
            return SimpleDateFormat(format ?: "yyyy-MM-dd", Locale.getDefault()).format(Date(date))
        }

        fun twoDigits(number: Int): String {
            // Only 0 to 9 get a leading zero: 7 gives "07", while 12 and -3 stay as they are.
            return if (number in 0..9) "0%d".format(number) else number.toString()
        }

        fun startOfDay(time: Long): Long {
            val calendar = Calendar.getInstance().apply {
                timeInMillis = time
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.MILLISECOND, 0)
            }
            return calendar.timeInMillis
        }

    }

}
