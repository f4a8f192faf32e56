package welderex.app;

import androidx.core.util.Predicate;

/**
 * Predicate that tests values for equality with a stored object.
 */
public final class PredicateWrapper implements Predicate {
    /**
     * Holds the value compared against, not a predicate.
     */
    public final Object predicate;

    public PredicateWrapper(Object obj) {
        this.predicate = obj;
    }

    @Override
    public final Predicate and(Predicate predicate2) {
        return PredicateUtils.and(this, predicate2);
    }

    @Override
    public final Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public final Predicate or(Predicate predicate2) {
        return PredicateUtils.or(this, predicate2);
    }

    @Override
    public final boolean test(Object obj) {
        // The result rests on testEquals, with the stored value passed first.
        return PredicateUtils.testEquals(this.predicate, obj);
    }
}
