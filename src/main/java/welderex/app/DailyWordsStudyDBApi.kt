package welderex.app

/**
 * The daily-word study records (table_daily_words_study_info: uwid, zero_time, type, dtype,
 * modify_time); its queries log under this tag.
 */
object DailyWordsStudyDBApi {
    const val TAG = "DailyWordsStudyDBApi"
}
