/*
 * Single static pass-through that sets the text direction heuristic on a StaticLayout builder.
 */
package welderex.app;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;

public final class TextLayoutCompat {
    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic textDirectionHeuristic) {
        builder.setTextDirection(textDirectionHeuristic);
    }


}
