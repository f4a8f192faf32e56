// Stand-in for io.flutter.embedding.android.SplashScreen of the Flutter engine, which no package
// registry serves. Used only as a type.
package io.flutter.embedding.android;

/** A splash shown until Flutter draws its first frame. */
public interface SplashScreen {
}
