package welderex.app

/** Text shown about the signed-in user. */
object StringUtils2 {
    /**
     * The mobile number with its middle digits hidden: "13812345678" gives "138****5678". Text
     * shorter than 7 characters is shown as it is; null stays null.
     */
    fun encryptMobile(mobile: String?): String? {
        if (mobile == null || mobile.length < 7) return mobile
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length - 4)
    }
}
