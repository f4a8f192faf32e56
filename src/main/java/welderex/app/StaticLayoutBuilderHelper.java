package welderex.app;

import android.text.StaticLayout;

/**
 * Helper to build StaticLayout via Builder API.
 */
public final class StaticLayoutBuilderHelper {
    /**
     * The built layout is discarded; only the build call itself runs.
     */
    public static void buildLayout(StaticLayout.Builder builder) {
        builder.build();
    }
}
