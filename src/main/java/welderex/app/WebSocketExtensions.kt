/*
 * Holds the permessage-deflate settings: whether deflate is on, optional window bits and
 * no-context-takeover flags for the client and the server, and whether unknown values were seen.
 */
package welderex.app

data class WebSocketExtensions(
    @JvmField val perMessageDeflate: Boolean = false,
    @JvmField val clientMaxWindowBits: Int? = null,
    @JvmField val clientNoContextTakeover: Boolean = false,
    @JvmField val serverMaxWindowBits: Int? = null,
    @JvmField val serverNoContextTakeover: Boolean = false,
    @JvmField val unknownValues: Boolean = false
)
