package welderex.app

import org.json.JSONObject

/** Request fields of a device activation: the device's serial number. */
class DeviceAuthBuilder(private val deviceSn: String) : (JSONObject) -> Unit {
    override fun invoke(cdata: JSONObject) {
        cdata.put("sn", deviceSn)
    }
}
