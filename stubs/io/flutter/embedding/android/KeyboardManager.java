// Stand-in for io.flutter.embedding.android.KeyboardManager of the Flutter engine, which no package
// registry serves. Holds only the nested callback type the app uses.
package io.flutter.embedding.android;

/** Hands key events to its responders. */
public class KeyboardManager {
    /** One party that may handle a key event. */
    public interface Responder {
        /** Told whether the responder handled the event. */
        interface OnKeyEventHandledCallback {
            void onKeyEventHandled(boolean canHandleEvent);
        }
    }
}
