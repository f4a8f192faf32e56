// Stand-in for io.flutter.plugin.common.EventChannel of the Flutter engine, which no package
// registry serves. No engine runs here, so no Dart side listens and no sink is ever handed out.
package io.flutter.plugin.common;

/** A named channel of events from the platform to Dart. */
public final class EventChannel {
    private EventChannel() {
    }

    /** Where the platform sends events for a Dart listener. */
    public interface EventSink {
        void success(Object event);
    }
}
