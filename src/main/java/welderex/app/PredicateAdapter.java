/*
 * Adapts a java.util.function predicate to the AndroidX Predicate interface, using the interface's
 * default and, negate and or.
 */
package welderex.app;

import android.content.ClipData;

import androidx.core.util.Predicate;

@SuppressWarnings("ClassCanBeRecord")
public final class PredicateAdapter implements Predicate {
    public final java.util.function.Predicate predicate;

    public PredicateAdapter(java.util.function.Predicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public final boolean test(Object t) {
        // Every tested value is cast to a clip data item first. Any other type throws
        // ClassCastException before the wrapped predicate sees it.
        return predicate.test((ClipData.Item) t);
    }

    @Override
    public final Predicate and(Predicate other) {
        return Predicate.super.and(other);
    }

    @Override
    public final Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public final Predicate or(Predicate other) {
        return Predicate.super.or(other);
    }
}
