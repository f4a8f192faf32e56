/*
 * Registers two Flutter method channels, one for a sound player and one for a recorder, when the
 * plugin attaches to an activity. The engine binding saved in onAttachedToEngine supplies both the
 * messenger and the application context, so that attach must happen first. Each handler is a
 * static singleton created on first use. Its item list is created only when absent and its channel
 * is replaced on every attach, so a second attach keeps the existing items. The detach and
 * reattach callbacks do nothing.
 */
package welderex.app;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

public final class SoundPlugin implements FlutterPlugin, ActivityAware {
  public FlutterPlugin.FlutterPluginBinding flutterBinding;

  @Override
  public final void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
    flutterBinding = binding;
  }

  @Override
  public final void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding bindings) {}

  @Override
  public final void onAttachedToActivity(@NonNull ActivityPluginBinding attachedActivity) {
    attachedActivity.getActivity();
    // Kept in a static field, the context outlives this call and is shared with any code that
    // reads AppContextHolder.
    AppContextHolder.applicationContext = flutterBinding.getApplicationContext();

    // Player channel, backed by a lazily created shared handler.
    BinaryMessenger playerMessenger = flutterBinding.getBinaryMessenger();
    if (SoundPlayerHandler.instance == null) {
      SoundPlayerHandler.instance = new SoundPlayerHandler();
    }
    MethodChannel playerChannel =
        new MethodChannel(playerMessenger, "com.dooboolab.flutter_sound_player");
    // Both handlers are assignable to SoundChannelManager, so the shared items and channel fields
    // are set through that type.
    SoundChannelManager player = SoundPlayerHandler.instance;
    if (player.items == null) {
      player.items = new ArrayList<>();
    }
    player.channel = playerChannel;
    playerChannel.setMethodCallHandler(SoundPlayerHandler.instance);

    // Recorder channel, set up the same way.
    BinaryMessenger recorderMessenger = flutterBinding.getBinaryMessenger();
    if (SoundRecorderHandler.instance == null) {
      SoundRecorderHandler.instance = new SoundRecorderHandler();
    }
    MethodChannel recorderChannel =
        new MethodChannel(recorderMessenger, "com.dooboolab.flutter_sound_recorder");
    SoundChannelManager recorder = SoundRecorderHandler.instance;
    if (recorder.items == null) {
      recorder.items = new ArrayList<>();
    }
    recorder.channel = recorderChannel;
    recorderChannel.setMethodCallHandler(SoundRecorderHandler.instance);
  }

  @Override
  public final void onDetachedFromActivityForConfigChanges() {}

  @Override
  public final void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {}

  @Override
  public final void onDetachedFromActivity() {}
}
