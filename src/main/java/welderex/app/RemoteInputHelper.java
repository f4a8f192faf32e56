/*
 * Sets the results source on an intent through RemoteInput, taking the arguments in reversed
 * order.
 */
package welderex.app;

import android.app.RemoteInput;
import android.content.Intent;

public final class RemoteInputHelper {
    public static void setResultsSource(int i, Intent intent) {
        RemoteInput.setResultsSource(intent, i);
    }
}
