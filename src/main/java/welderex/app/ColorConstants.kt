package welderex.app

object ColorConstants {

    /**
     * Decoded once, when ColorConstants is first accessed.
     */
    val DEFAULT_COLOR = HexValue.decodeHex("000000ffff")
}
