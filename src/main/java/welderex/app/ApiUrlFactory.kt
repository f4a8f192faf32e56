package welderex.app

/**
 * Builds the address of a back-end script: host of the domain, the script and the request time.
 */
object ApiUrlFactory {
    /** e.g. ("datacenter.", "update.php?", "1700000000") → "<base>datacenter/update.php?ts=1700000000". */
    fun buildUrl(domain: String, api: String, ts: String): String = ServerConfig.getHost(domain) + api + "ts=" + ts
}
