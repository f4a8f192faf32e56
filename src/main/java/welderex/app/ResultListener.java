/*
 * Callback with an error method and a PatternPoint list method.
 */
package welderex.app;

import java.util.List;

public interface ResultListener {
    void onError(ResultError error);
    void onResults(List<PatternPoint> results);
}
