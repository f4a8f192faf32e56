// Stand-in for io.flutter.embedding.engine.plugins.activity.ActivityAware of the Flutter engine,
// which no package registry serves.
package io.flutter.embedding.engine.plugins.activity;

/** A plugin told when an activity attaches to and detaches from its engine. */
public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
