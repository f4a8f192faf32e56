/*
 * Lifecycle hook that adds its callback to a shared ChannelHub, looked up from the context, on
 * start and removes it on stop. The hub's monitor stays registered only while its listener set is
 * non-empty. Both paths lock the hub, so the set and the registration flag change together across
 * listeners.
 */
package welderex.app;

import android.content.Context;

import androidx.annotation.NonNull;

public final class ConnectivityLifecycleListener implements ListenerHost {
    public final Context context;
    public final ListenerHost.BooleanListener listener;

    public ConnectivityLifecycleListener(@NonNull Context context, @NonNull RequestController.ConnectivityCallback callback) {
        // Keeps the application context rather than the one passed in, so an activity passed here
        // is not retained.
        this.context = context.getApplicationContext();
        this.listener = callback;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {
        Context context = this.context;
        ListenerHost.BooleanListener booleanListener = this.listener;
        ChannelHub hub = ChannelHub.get(context);
        synchronized (hub) {
            hub.listeners.add(booleanListener);
            // Register the monitor once the first listener arrives
            if (!hub.isRegistered && !hub.listeners.isEmpty()) {
                // The flag takes register's result, so a false result leaves it unset and the next
                // onStart tries again.
                hub.isRegistered = hub.monitor.register();
            }
        }
    }

    @Override
    public final void onStop() {
        Context context = this.context;
        ListenerHost.BooleanListener booleanListener = this.listener;
        ChannelHub hub = ChannelHub.get(context);
        synchronized (hub) {
            hub.listeners.remove(booleanListener);
            if (hub.isRegistered && hub.listeners.isEmpty()) {
                hub.monitor.unregister();
                hub.isRegistered = false;
            }
        }
    }
}
