// Stand-in for io.flutter.plugins.pathprovider.Messages of Flutter's path_provider plugin, which no
// package registry serves. Holds only the nested type the app names.
package io.flutter.plugins.pathprovider;

/** The generated message classes of the plugin. */
public class Messages {
    /** The platform side of the plugin. */
    public interface PathProviderApi {
    }
}
