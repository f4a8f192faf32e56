package welderex.app;

import androidx.core.util.Predicate;

/**
 * A predicate whose test is that of Predicate.isEqual(null). The and, or and negate methods are
 * Predicate's own.
 */
public final class PredicateDelegate
        implements Predicate {
    public PredicateDelegate() {
    }

    @Override
    public final Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override
    public final Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public final Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        return Predicate.isEqual(null).test(obj);
    }
}
