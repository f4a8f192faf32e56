package com.welderex.request.api

import android.content.Context
import com.welderex.log.api.WelderexLogApi
import okhttp3.Dns
import org.json.JSONObject
import java.net.InetAddress

/**
 * The request layer's DNS: host names the back-end's table lists resolve to its addresses, all
 * others through the system resolver. The table is shared by every instance.
 */
class WelderexRequestDns : Dns {

    override fun lookup(hostname: String): List<InetAddress> {
        val listed = table[hostname].orEmpty().mapNotNull { ip ->
            runCatching { InetAddress.getByName(ip) }.getOrNull()
        }
        return listed.ifEmpty { Dns.SYSTEM.lookup(hostname) }
    }

    fun setPublicIp(ip: String) {
        publicIp = ip
    }

    /**
     * Fetches the table from [url] ({"hosts": {"name": ["ip", …]}}) and replaces the current one;
     * a failed or empty answer keeps it.
     */
    fun updateWelderexDnsData(url: String, context: Context, isShangdi: Boolean, serverTag: String) {
        try {
            val cdata = JSONObject().put("pkg", context.packageName).put("shangdi", isShangdi)
                .put("tag", serverTag).put("ip", publicIp.orEmpty())
            val answer = WelderexRequestClient.requestNetData(url, cdata.toString(), false, true)
            val hosts = if (answer.isNullOrEmpty()) null else JSONObject(answer).optJSONObject("hosts")
            if (hosts != null) {
                val next = HashMap<String, List<String>>()
                for (name in hosts.keys()) {
                    val ips = hosts.optJSONArray(name) ?: continue
                    next[name] = (0 until ips.length()).map { ips.optString(it) }.filter { it.isNotEmpty() }
                }
                table = next
            }
            WelderexLogApi.debug(TAG, "updateWelderexDnsData() url=$url hosts=${table.size}")
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
        }
    }

    companion object {
        private const val TAG = "WelderexRequestDns"

        @Volatile
        private var table: Map<String, List<String>> = emptyMap()

        /** The device's public address as the back-end last saw it (its client-ip answer header). */
        @Volatile
        var publicIp: String? = null
            private set

        val instance: WelderexRequestDns by lazy { WelderexRequestDns() }
    }
}
