/*
 * A Predicate built from two others. test hands both of them and the tested object to
 * PredicateUtils.testCombined. and, or and negate wrap this object through PredicateUtils, so the
 * results can keep chaining.
 */
package welderex.app;

import androidx.core.util.Predicate;

public final class CombinedPredicate implements Predicate {
    public final Predicate first;
    public final Predicate second;

    public CombinedPredicate(Predicate predicate, Predicate predicate2) {
        this.first = predicate;
        this.second = predicate2;
    }

    public final boolean test(Object obj) {
        return PredicateUtils.testCombined(first, second, obj);
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateUtils.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateUtils.or(this, predicate);
    }
}
