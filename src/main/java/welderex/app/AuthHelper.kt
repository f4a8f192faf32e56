package welderex.app

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * Texts of the membership prompts.
 */
object AuthHelper {

    /**
     * The prompt for the free limit [limitType] that was reached: 103 word look-ups, 119 speech
     * scoring, 5215 PDF pages; any other (or none) gets the general prompt.
     */
    fun getLimitTips(limitType: Int?): String {
        val res = when (limitType) {
            103 -> R.string.limit_tips_lookup
            119 -> R.string.limit_tips_speech
            5215 -> R.string.limit_tips_pdf
            else -> R.string.limit_tips_default
        }
        return BaseApplication.instance.getString(res)
    }

    /**
     * How many look-ups of the kind [limitType] (103 word look-ups, …) a day are free without
     * membership: the setting "limit_<type>", 20 when it was never given.
     */
    fun getFreeQueryLimit(limitType: Int): Int {
        val limit: Int by PreferenceDelegate("limit_$limitType", 20)
        return limit
    }
}
