package cn.telleto.android.digitize.pojo

/**
 * The hot-word answer (cworddict.php, or its cached/bundled copy): state 1 with the list, -1 with
 * the server time when the local clock is off.
 */
class HotWordBean {
    var state: Int = 0
    var servertime: String? = null
    var countlist: List<HotWordInfo>? = null
}
