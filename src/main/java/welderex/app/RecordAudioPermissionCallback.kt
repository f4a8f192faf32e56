package welderex.app

/**
 * Run when the microphone permission asked for by the voice translation is granted: nothing more
 * happens, the user holds the speak button again to start listening.
 */
object RecordAudioPermissionCallback : () -> Unit {
    override fun invoke() {}
}
