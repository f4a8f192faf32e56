package welderex.app

/**
 * Addresses on the back-end (see ServerConfig) that the app opens or loads directly: the policy
 * and introduction pages, pictures and sounds.
 */
object AppUrls {
    private fun page(name: String): String = ServerConfig.getHost("www.") + name

    /** The automatic-renewal agreement. */
    val autopayAgreementUrl: String get() = page("autopay_agreement.html")

    /** The member service policy. */
    val memberServicePolicyUrl: String get() = page("member_service_policy.html")

    /** The product's feature page; callers append further "&" parameters. */
    val teseUrl: String get() = page("tese.html?gtype=10032")

    /** The page a shared content opens. */
    val shareUrl: String get() = page("share.html")

    /** The app's introduction page. */
    val INTRO_URL: String get() = page("intro.html")

    /** The picture called [name] on the image host. */
    fun getImageUrl(name: String?): String = ServerConfig.getHost("image.") + name.orEmpty()

    /** The sound [path] under [baseUrl], or under the audio host when there is no base. */
    fun buildAudioUrl(baseUrl: String?, path: String): String =
        (if (baseUrl.isNullOrEmpty()) ServerConfig.getHost("audio.") else baseUrl) + path.removePrefix("/")

    /**
     * The sound [path] taken from the installed audio lexicon into the file [filePath], which is
     * returned; it stays missing when the lexicon has no such sound.
     */
    fun buildCcmsUrl(path: String, filePath: String): String {
        AudioPathLoader.load()?.readFile(path.removePrefix("/"))?.let {
            com.welderex.framework.api.WelderexAppFileApi.saveFile(filePath, it)
        }
        return filePath
    }
}
