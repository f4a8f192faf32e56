/*
 * Bridges AudioManager focus callbacks to a stored callback, which runs only when the reported
 * change equals 1, AudioManager.AUDIOFOCUS_GAIN; any other value is ignored.
 */
package welderex.app;

import android.media.AudioManager;

public final class AudioFocusGainListener implements AudioManager.OnAudioFocusChangeListener {
    public final VoiceUtils owner;
    public final NoArgCallback onFocusGained;
    public AudioFocusGainListener(VoiceUtils voiceUtils, PendingAction andThen) {
        this.owner = voiceUtils;
        this.onFocusGained = andThen;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        VoiceUtils voiceUtils = this.owner;
        NoArgCallback andThen = this.onFocusGained;
        NullChecks.checkParameterNotNull(voiceUtils, "this$0");
        NullChecks.checkParameterNotNull(andThen, "$andThen");
        // Transient gain codes and the negative loss codes both fall through with no action.
        if (focusChange == 1) {
            andThen.invoke();
        }
    }
}
