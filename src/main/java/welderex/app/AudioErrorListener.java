/*
 * Turns a MediaPlayer error into a readable message and reports it, with the player's id, to the
 * Flutter side as an "audio.onError" method call on the host's channel.
 */
package welderex.app;

import android.media.MediaPlayer;

import io.flutter.plugin.common.MethodChannel;

public final class AudioErrorListener implements MediaPlayer.OnErrorListener {
    public final PlayerWrapper wrappedPlayer;

    public AudioErrorListener(PlayerWrapper wrappedPlayer) {
        this.wrappedPlayer = wrappedPlayer;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        PlayerWrapper wrappedPlayer = this.wrappedPlayer;
        NullChecks.checkParameter(wrappedPlayer, "$wrappedPlayer");
        // Only what 100 and five extra codes get names; other codes become MEDIA_ERROR_UNKNOWN
        // with the number. For example, what 100 with extra -1004 picks MEDIA_ERROR_SERVER_DIED
        // and MEDIA_ERROR_IO.
        String message = TextConcat.of("MediaPlayer error with what:",
                what == 100 ? "MEDIA_ERROR_SERVER_DIED" : TextFormat.wrapNumber("MEDIA_ERROR_UNKNOWN {what:", what, '}'),
                " extra:",
                extra != Integer.MIN_VALUE
                        ? extra != -1010
                        ? extra != -1007
                        ? extra != -1004
                        ? extra != -110
                        ? TextFormat.wrapNumber("MEDIA_ERROR_UNKNOWN {extra:", extra, '}')
                        : "MEDIA_ERROR_TIMED_OUT"
                        : "MEDIA_ERROR_IO"
                        : "MEDIA_ERROR_MALFORMED"
                        : "MEDIA_ERROR_UNSUPPORTED"
                        : "MEDIA_ERROR_SYSTEM");
        PlayerHost host = wrappedPlayer.host;
        // A player without a host throws NullPointerException here.
        host.getClass();
        NullChecks.checkParameter(message, "message");
        MethodChannel methodChannel = host.channel;
        if (methodChannel != null) {
            methodChannel.invokeMethod("audio.onError", MapOps.toMap(ArrayOps.toList(new KeyValue[]{new KeyValue<>("playerId", wrappedPlayer.playerId), new KeyValue<>("value", message)})));
            // Returning false tells MediaPlayer the error was not handled, so its
            // OnCompletionListener is called next.
            return false;
        }
        // With no channel set, this reports the field as uninitialized; if that call returns,
        // throw null raises NullPointerException, so the method never returns normally without a
        // channel.
        NullChecks.throwUninitialized("channel");
        throw null;
    }
}
