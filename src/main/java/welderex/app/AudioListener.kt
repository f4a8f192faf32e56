package welderex.app

/**
 * Told of the course of one sound's playback: started, paused, stopped, ended normally, or
 * failed.
 */
interface AudioListener {
    fun onAudioStart()

    fun onAudioPause()

    fun onAudioStop()

    fun onAudioEnd()

    fun onAudioError()
}
