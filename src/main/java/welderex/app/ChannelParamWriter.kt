package welderex.app

import org.json.JSONObject

/**
 * Adds the third-party channel (qq, weibo, wechat, huawei) an unbind request is about.
 */
class ChannelParamWriter(private val channel: String) : (JSONObject) -> Unit {
    override fun invoke(cdata: JSONObject) {
        cdata.put("provider", channel)
    }
}
