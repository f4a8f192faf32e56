package cn.telleto.android.digitize.pojo

/**
 * A server notice, stored as JSON under "update_maintain_json". Between start and end (server
 * seconds) it is a maintenance bulletin; action "exit" means the app cannot be used meanwhile.
 * Outside that window only warningContent is shown, once (warningOneTime) or once a day.
 */
class ServerMaintainInfo {
    var title: String? = null
    var content: String? = null
    var button: String? = null
    var action: String? = null
    var start: Long? = null
    var end: Long? = null
    var warningContent: String? = null
    var warningOneTime: Boolean? = null
}
