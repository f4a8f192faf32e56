package cn.telleto.android.digitize.pojo

/** A scanned book page and when it was scanned (seconds since the epoch). */
class ScanHistoryInfo(var page: Int, var time: Long)
