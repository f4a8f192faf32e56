package welderex.app

/** The address of a shared content page: its id, the platform it is shared to, its share type and version. */
object ShareUrlHelper {
    fun buildUrl(contentId: String?, platform: String?, type: String, version: Long): String =
        AppUrls.shareUrl + "?id=" + contentId.orEmpty() + "&from=" + platform.orEmpty() + "&type=" + type + "&v=" + version
}
