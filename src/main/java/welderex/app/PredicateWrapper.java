/*
 * Predicate holding one object; test builds a new Predicate.isEqual for it on every call. Example:
 * storing "a" makes test("a") true and test("b") false. and, negate and or use the interface
 * defaults.
 */
package welderex.app;

import androidx.core.util.Predicate;

/**
 * Predicate that tests values for equality with a stored object.
 */
public final class PredicateWrapper implements Predicate {
    public final Object predicate;

    public PredicateWrapper(Object obj) {
        this.predicate = obj;
    }

    @Override
    public final Predicate and(Predicate predicate2) {
        return Predicate.super.and(predicate2);
    }

    @Override
    public final Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public final Predicate or(Predicate predicate2) {
        return Predicate.super.or(predicate2);
    }

    @Override
    public final boolean test(Object obj) {
        return Predicate.isEqual(this.predicate).test(obj);
    }
}
