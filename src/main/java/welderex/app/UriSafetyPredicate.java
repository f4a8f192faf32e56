/*
 * androidx Predicate over Uri values whose and, negate and or combinators delegate to
 * CorePredicateDefaults.
 */
package welderex.app;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriSafetyPredicate implements Predicate {
    @Override
    public final Predicate and(Predicate predicate) {
        return CorePredicateDefaults.and(this, predicate);
    }

    @Override
    public final Predicate negate() {
        return CorePredicateDefaults.negate(this);
    }

    @Override
    public final Predicate or(Predicate predicate) {
        return CorePredicateDefaults.or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // Any argument that is not a Uri fails the cast with ClassCastException.
        return IntentSanitizer.Builder.i((Uri) obj);
    }
}
