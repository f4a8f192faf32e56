// Stand-in for io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding of the Flutter
// engine, which no package registry serves.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/** The activity an ActivityAware plugin is attached to. */
public interface ActivityPluginBinding {
    Activity getActivity();
}
