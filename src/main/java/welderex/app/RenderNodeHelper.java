/*
 * Sets a render node's horizontal scale through a static helper.
 */
package welderex.app;

import android.graphics.RenderNode;

public final class RenderNodeHelper {
    public static void applyScaleX(RenderNode node, float scaleX) {
        node.setScaleX(scaleX);
    }
}
