/*
 * Receives either a single serializable result or a named event with a map.
 */
package welderex.app;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;

public interface ResultCallback {

    void onResult(@Nullable Serializable result);

    void onEvent(String event, HashMap map);
}
