/*
 * Runnable that hands a stored position to the JavaScript bridge as a JSON object with keys "x1"
 * and "y1". Any throwable from building the JSON or from the bridge call is rethrown unchanged,
 * checked ones included.
 */
package welderex.app;

import org.json.JSONObject;

public final class JumpPositionRunnable implements Runnable {
    public final double x;
    public final double y;
    public final JsPositionBridge jsInterface;

    public JumpPositionRunnable(double x, double y, JsPositionBridge jsInterface) {
        this.x = x;
        this.y = y;
        this.jsInterface = jsInterface;
    }

    @Override
    public final void run() {
        try {
            // JSONObject.put throws JSONException for a NaN or infinite coordinate, and
            // sneakyThrow passes that on.
            JSONObject position = new JSONObject().put("x1", x).put("y1", y);
            jsInterface.jumpPosition(position);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
