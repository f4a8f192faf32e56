// Stand-in for io.flutter.plugins.sharedpreferences.Messages of Flutter's shared_preferences plugin,
// which no package registry serves. Holds only the nested type the app names.
package io.flutter.plugins.sharedpreferences;

/** The generated message classes of the plugin. */
public class Messages {
    /** The platform side of the plugin. */
    public interface SharedPreferencesApi {
    }
}
