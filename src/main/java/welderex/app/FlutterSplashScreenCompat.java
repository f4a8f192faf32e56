/*
 * Both helpers ignore their SplashScreen argument: isSplashVisible always returns false and
 * getSplashArguments always returns null, so callers must handle a null Bundle.
 */
package welderex.app;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.Nullable;

import io.flutter.embedding.android.SplashScreen;

public final class FlutterSplashScreenCompat {
  @SuppressLint("NewApi")
  public static boolean isSplashVisible(SplashScreen splashScreen) {
    return false;
  }

  @SuppressLint("NewApi")
  @Nullable
  public static Bundle getSplashArguments(SplashScreen splashScreen) {
    return null;
  }
}
