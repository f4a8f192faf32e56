package com.welderex.framework.repo.network.pojo

/**
 * Text-to-speech: where to fetch the audio (url, headers, body) and where it was saved.
 */
class AppTtsInfo : AppBaseRequestBean() {
    var audioTtsPath: String? = null
    var audioconfig: AudioConfig? = null

    class AudioConfig {
        var url: String? = null
        var header: Map<String, String?>? = null
        var data: String? = null
    }
}
