/*
 * Callback contract with two outcomes: onItems receives a list of items, and onMessage receives an
 * integer code with a message string.
 */
package welderex.app;

import java.util.ArrayList;

public interface ResultCallback2 {
    void onItems(ArrayList items);

    void onMessage(int code, String message);
}
