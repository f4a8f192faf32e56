package cn.telleto.android.digitize.pojo

/**
 * The version of one synced data group (a row of table_data_center_version): the group's server
 * tag, the version last synced, the user it belongs to and when it was saved.
 */
class SyncVersion {
    var serverTag: String? = null
    var version: String? = null
    var uid: String? = null
    var modify_date: String? = null
}
