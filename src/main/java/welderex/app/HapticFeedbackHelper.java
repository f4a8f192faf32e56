/*
 * Gives short vibration feedback that follows the system haptic feedback setting and is rate
 * limited. The constructor ties cleanup to the activity lifecycle. registerObserver must then be
 * called to get the vibrator, read the setting and watch it for changes. After that, performHaptic
 * vibrates only when both are in place.
 */
package welderex.app;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class HapticFeedbackHelper {
    /**
     * Stays null unless registerObserver found the VIBRATE permission granted, and in that case
     * performHaptic does nothing.
     */
    public Vibrator vibrator;
    public final Context context;

    public boolean hapticEnabled;

    public final HapticSettingObserver settingsObserver;

    /**
     * Uptime in milliseconds of the last vibration; because it starts at 0, the first call
     * vibrates once uptime has reached 125 ms.
     */
    public long lastVibrateTime;

    public HapticFeedbackHelper(FragmentActivity fragmentActivity) {
        this.context = fragmentActivity;
        this.settingsObserver = new HapticSettingObserver(this);
        fragmentActivity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // On destroy the settings observer is unregistered, so the content resolver no
                // longer holds it.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    context.getContentResolver().unregisterContentObserver(settingsObserver);
                }
            }
        });
    }


    public final void registerObserver() {
        Context context = this.context;
        boolean z = true;
        // A checkPermission result of 0 is PERMISSION_GRANTED.
        if (!(context.getPackageManager().checkPermission("android.permission.VIBRATE", context.getPackageName()) == 0)) {
            z = false;
        }
        if (z) {
            this.vibrator = (Vibrator) context.getSystemService("vibrator");
        }
        // A missing setting reads as 0, which leaves haptics off.
        this.hapticEnabled = Settings.System.getInt(context.getContentResolver(), "haptic_feedback_enabled", 0) == 1;

        Uri uriFor = Settings.System.getUriFor("haptic_feedback_enabled");
        ContentResolver contentResolver = context.getContentResolver();
        HapticSettingObserver observer = this.settingsObserver;
        // Any earlier registration is dropped first, so the observer is registered only once.
        contentResolver.unregisterContentObserver(observer);
        contentResolver.registerContentObserver(uriFor, false, observer);
    }

    public final void performHaptic() {
        Vibrator vibrator = this.vibrator;
        if (vibrator != null && this.hapticEnabled) {
            long uptimeMillis = SystemClock.uptimeMillis();
            // Calls closer than 125 ms apart are dropped: with the last vibration at 1000, a call
            // at 1100 is skipped, while one at 1130 vibrates for 50 ms and becomes the new last
            // time.
            if (uptimeMillis - this.lastVibrateTime >= 125) {
                vibrator.vibrate(50);
                this.lastVibrateTime = uptimeMillis;
            }
        }
    }

}
