package cn.telleto.android.digitize.pojo

/**
 * A child row grouped under a [WordOfDayHeaderInfo]; the header names it as its sub-item type.
 */
class WordOfDayInfo
