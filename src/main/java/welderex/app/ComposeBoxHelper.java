/*
 * Provides two small Compose helpers: one gets a remembered box measure policy anchored at the
 * top-start corner and then opens a replaceable group, and the other mixes a text style's hash
 * with a seed and multiplier.
 */
package welderex.app;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;

/**
 * Helper to create box measure policy and combine hash codes for Compose helpers.
 */
public final class ComposeBoxHelper {
    public static MeasurePolicy createBoxPolicy(
            Alignment.Companion topStart,
            boolean strict,
            Composer composer,
            int changed,
            int replaceableKey
    ) {
        MeasurePolicy policy = BoxKt.rememberBoxMeasurePolicy(topStart.getTopStart(), strict, composer, changed);
        // The group opens only after the policy has been obtained, so the caller must close it
        // with a matching end call on the same composer.
        composer.startReplaceableGroup(replaceableKey);
        return policy;
    }

    public static int combineHash(TextStyle style, int seed, int multiplier) {
        // Int arithmetic wraps on overflow; for example, hash 10, seed 5 and multiplier 31 give
        // 465.
        return (style.hashCode() + seed) * multiplier;
    }
}
