/*
 * Holds a fixed default color as bytes decoded from hex.
 */
package welderex.app

import okio.ByteString.Companion.decodeHex

object ColorConstants {

    val DEFAULT_COLOR = "000000ffff".decodeHex()
}
