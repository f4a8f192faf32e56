// Stand-in for io.flutter.embedding.engine.systemchannels.KeyEventChannel of the Flutter engine,
// which no package registry serves. Holds only the nested handler type the app implements.
package io.flutter.embedding.engine.systemchannels;

/** The channel carrying key events to the framework. */
public class KeyEventChannel {
    /** Told whether the framework handled a key event. */
    public interface EventResponseHandler {
        void onFrameworkResponse(boolean isEventHandled);
    }
}
