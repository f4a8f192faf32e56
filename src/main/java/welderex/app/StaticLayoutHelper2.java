/*
 * Static wrapper that passes the flag to StaticLayout.Builder.setUseLineSpacingFromFallbacks,
 * which controls whether line height allows for the ascent and descent of fallback fonts.
 */
package welderex.app;

import android.text.StaticLayout;

final public class StaticLayoutHelper2 {
    public static void setFallbackLineSpacing(StaticLayout.Builder builder, boolean fallbackLineSpacing) {
        builder.setUseLineSpacingFromFallbacks(fallbackLineSpacing);
    }
}
