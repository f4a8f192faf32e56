/*
 * Static helper that sets a render node's Z rotation in degrees.
 */
package welderex.app;

import android.graphics.RenderNode;

public final class RenderNodeUtils {
    public static void rotateZ(RenderNode node, float degrees) {
        node.setRotationZ(degrees);
    }
}
