/*
 * Two static pass-throughs to platform setters: one sets a RenderNode's Y translation, the other
 * sets system window insets on a WindowInsets.Builder.
 */
package welderex.app;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class ViewCompatHelper {
    public static void translateY(RenderNode renderNode, float offset) {
        renderNode.setTranslationY(offset);
    }

    public static void setSystemInsets(WindowInsets.Builder builder, Insets offsetInsets) {
        builder.setSystemWindowInsets(offsetInsets);
    }
}
