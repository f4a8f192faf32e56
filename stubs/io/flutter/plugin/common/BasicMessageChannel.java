// Stand-in for io.flutter.plugin.common.BasicMessageChannel of the Flutter engine, which no package
// registry serves. Holds only the nested types the app implements and receives.
package io.flutter.plugin.common;

/** A channel of plain messages. */
public final class BasicMessageChannel<T> {
    /** Handles a message from Dart and answers through the reply. */
    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    /** The answer to one message. */
    public interface Reply<T> {
    }
}
