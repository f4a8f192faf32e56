// Stand-in for io.flutter.plugin.common.BinaryMessenger of the Flutter engine, which no package
// registry serves. Used only as a type: no engine runs here to carry messages.
package io.flutter.plugin.common;

/** Carries channel messages between the platform and Dart. */
public interface BinaryMessenger {
}
