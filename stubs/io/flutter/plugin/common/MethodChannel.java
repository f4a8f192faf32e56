// Stand-in for io.flutter.plugin.common.MethodChannel of the Flutter engine, which no package
// registry serves. No engine runs here, so there is no Dart side: calls to Dart go nowhere and no
// call arrives from Dart.
package io.flutter.plugin.common;

/** A named channel of method calls between the platform and Dart. */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;
    private MethodCallHandler handler;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Keeps the handler for calls from Dart; without an engine none arrive. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    /** Calls a Dart method; without an engine there is nobody to receive it, so it is dropped. */
    public void invokeMethod(String method, Object arguments) {
    }

    /** Handles calls from Dart. */
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The answer to one call. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);
    }
}
