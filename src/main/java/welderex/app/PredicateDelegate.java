package welderex.app;

import androidx.core.util.Predicate;

/**
 * A predicate whose test is PredicateUtils.matches. The and, or and negate methods build combined
 * predicates through PredicateUtils.
 */
public final class PredicateDelegate
        implements Predicate {
    public PredicateDelegate() {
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
        return PredicateUtils.matches(obj);
    }
}
