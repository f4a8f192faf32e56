/*
 * Detects the device's vendor ROM name and its version string and caches both in static fields. It
 * probes vendor-specific system properties via the getprop command in a fixed order. It falls back
 * to the build display text and then to the manufacturer.
 */
package welderex.app;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class RomDetector {
  public static String romName;
  public static String romVersion;

  public static String getRomName() {
    // Detection runs only while romVersion is unset; if romName is already set but the version is
    // not, only the display fallback below applies.
    if (romVersion == null) {
      String name = romName;
      if (name == null) {
        // Each test assigns romVersion as a side effect, so the first non-empty property wins and
        // becomes the version; empty results are overwritten by the next probe.
        if (!TextUtils.isEmpty(romVersion = getProp("ro.miui.ui.version.name"))) {
          romName = "MIUI";
        } else if (!TextUtils.isEmpty(romVersion = getProp("ro.build.version.emui"))) {
          romName = "EMUI";
        } else if (!TextUtils.isEmpty(romVersion = getProp("ro.build.version.opporom"))) {
          romName = "OPPO";
        } else if (!TextUtils.isEmpty(romVersion = getProp("ro.vivo.os.version"))) {
          romName = "VIVO";
        } else if (!TextUtils.isEmpty(romVersion = getProp("ro.smartisan.version"))) {
          romName = "SMARTISAN";
        } else {
          DeviceInfo.getInstance();
          // Caches Build.DISPLAY in DeviceInfo the first time it is needed.
          if (DeviceInfo.display == null) {
            DeviceInfo.display = Build.DISPLAY;
          }
          // The display string becomes the version and is matched case-insensitively by
          // uppercasing it.
          if ((romVersion = DeviceInfo.display).toUpperCase().contains("FLYME")) {
            romName = "FLYME";
          } else {
            DeviceInfo.getInstance();
            if (DeviceInfo.manufacturer == null) {
              DeviceInfo.manufacturer = Build.MANUFACTURER.toUpperCase();
            }
            // Unrecognized ROMs take the uppercased manufacturer as their name.
            romName = DeviceInfo.manufacturer;
          }
        }
        name = romName;
      }

      if (name.equals("")) {}
    }

    // When ViewPositionUtils.isEmpty reports the version empty, the display string replaces it.
    if (ViewPositionUtils.isEmpty(romVersion)) {
      DeviceInfo.getInstance();
      if (DeviceInfo.display == null) {
        DeviceInfo.display = Build.DISPLAY;
      }
      romVersion = DeviceInfo.display;
    }

    return romVersion;
  }

  public static String getProp(String property) {
    String line;
    InputStream inStream;
    InputStreamReader reader;
    BufferedReader input;

    line = null;
    inStream = null;
    reader = null;
    input = null;
    try {
      // Runs getprop in a child process and keeps only the first output line; the result is null
      // if output is empty or anything throws.
      inStream = Runtime.getRuntime().exec("getprop ".concat(property)).getInputStream();
      reader = new InputStreamReader(inStream);
      input = new BufferedReader(reader, 1024);
      line = input.readLine();
      return line;
    } catch (Throwable e) {
      return null;
    } finally {
      // Each stream is closed on its own, and a close error is printed, not thrown, so one failure
      // does not skip the others.
      if (input != null) {
        try {
          input.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      if (reader != null) {
        try {
          reader.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      if (inStream != null) {
        try {
          inStream.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
