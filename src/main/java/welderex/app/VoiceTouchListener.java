/*
 * A push-to-talk touch handler for a VoiceInputFragment. On press it checks that the network is
 * available and shows a no-network toast if it is not. Otherwise, while the fragment has a
 * context, it asks for the record-audio permission with request code 1001 and leaves further work
 * to a RecordPermissionCallback. On release it ends speech recognition and hides the voice-level
 * waveform. It returns true for every event, so the view consumes the whole gesture, while moves
 * and cancels do nothing here.
 */
package welderex.app;

import android.view.MotionEvent;
import android.view.View;

import cn.telleto.android.digitize.app.BaseApplication;
import cn.telleto.android.digitize.module.dict.ui.VoiceInputFragment;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.welderex.asr.api.WelderexAppSpeechApi;
import com.welderex.asr.widget.AppWaveformView;
import com.welderex.framework.api.WelderexAppRequestApi;
import com.welderex.framework.api.WelderexAppPermissionApi;
import com.welderex.framework.api.WelderexAppUiApi;
import com.welderex.log.api.WelderexLogApi;

public final class VoiceTouchListener implements View.OnTouchListener {
    public final VoiceInputFragment fragment;

    public VoiceTouchListener(VoiceInputFragment voiceInputFragment) {
        this.fragment = voiceInputFragment;
    }

    public final boolean onTouch(View v, MotionEvent motionEvent) {
        int requestCode = VoiceInputFragment.$r8$clinit;
        VoiceInputFragment this$0 = this.fragment;
        NullChecks.checkParameter(this$0, "this$0");
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN /*0*/:
                WelderexAppRequestApi.Companion companion = WelderexAppRequestApi.Companion;
                BaseApplication.Companion.getClass();
                if (!companion.isNetworkAvailable(BaseApplication.Companion.getInstance())) {
                    WelderexAppUiApi.Companion.showToast(R.string.no_network);
                    break;
                }
                WelderexLogApi.INSTANCE.error(this$0.getLogTag(), "context: " + this$0.getContext());
                if (this$0.getContext() != null) {
                    String perm = "android.permission.RECORD_AUDIO";
                    WelderexAppPermissionApi.Companion.doSomethingWithCheckPermissionInActivity(this$0.requireActivity(), perm, 1001, new RecordPermissionCallback(this$0), null);
                }
                break;
            case MotionEvent.ACTION_UP /*1*/:
                WelderexAppSpeechApi.INSTANCE.onSpeechRecognizerEnd();
                ((AppWaveformView) this$0._$_findCachedViewById(R.id.voice_level)).setVisibility(4/*View.INVISIBLE*/);
                break;
        }
        return true;
    }
}
