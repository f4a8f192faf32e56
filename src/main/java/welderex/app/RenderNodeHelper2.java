/*
 * Wraps RenderNode.setTranslationX in a static call that sets the node's horizontal translation to
 * the given value.
 */
package welderex.app;

import android.graphics.RenderNode;

final public class RenderNodeHelper2 {
    public static void translateX(RenderNode renderNode, float translationX) {
        renderNode.setTranslationX(translationX);
    }
}
