/*
 * Predicate over ClipData objects whose test delegates to IntentSanitizer.Builder.q. The and, or
 * and negate methods build composites through PredicateUtils.
 */
package welderex.app;

import android.content.ClipData;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ClipDataPredicate
        implements Predicate {
    public ClipDataPredicate() {
    }

    @Override
    public final Predicate and(Predicate predicate) {
        return PredicateUtils.and(this, predicate);
    }

    @Override
    public final Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public final Predicate or(Predicate predicate) {
        return PredicateUtils.or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // The cast makes test throw ClassCastException for any non-null argument that is not a
        // ClipData.
        return IntentSanitizer.Builder.q((ClipData) obj);
    }
}
