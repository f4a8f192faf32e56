/*
 * Static helpers for combining Commons Lang FailableIntPredicate instances. The and and or helpers
 * build combined predicate objects, while testAnd, testOr and negate evaluate predicates directly
 * on an int. Constant helpers return fixed results or the library's shared TRUE and FALSE
 * predicates, and wrap places a predicate inside a WrappedIntPredicate.
 */
package welderex.app;

import java.util.Objects;

import org.apache.commons.lang3.function.FailableIntPredicate;

public final class FailablePredicates<E extends Throwable> {
    public static FailableIntPredicate and(FailableIntPredicate failableIntPredicate, FailableIntPredicate failableIntPredicate2) {
        // Only the second predicate is checked for null when the combination is built.
        Objects.requireNonNull(failableIntPredicate2);
        return new AndIntPredicate(failableIntPredicate, failableIntPredicate2);
    }

    public static boolean testAnd(FailableIntPredicate failableIntPredicate, FailableIntPredicate failableIntPredicate2, int i) throws Throwable {
        // Short-circuits, so the second predicate runs only when the first returns true, and its
        // exceptions or side effects are skipped otherwise.
        return failableIntPredicate.test(i) && failableIntPredicate2.test(i);
    }

    public static boolean negate(FailableIntPredicate failableIntPredicate, int i) throws Throwable {
        return !failableIntPredicate.test(i);
    }

    public static FailableIntPredicate or(FailableIntPredicate failableIntPredicate, FailableIntPredicate failableIntPredicate2) {
        Objects.requireNonNull(failableIntPredicate2);
        return new OrIntPredicate(failableIntPredicate, failableIntPredicate2);
    }

    public static boolean testOr(FailableIntPredicate failableIntPredicate, FailableIntPredicate failableIntPredicate2, int i) throws Throwable {
        // The second predicate runs only when the first returns false.
        return failableIntPredicate.test(i) || failableIntPredicate2.test(i);
    }

    public static boolean alwaysFalse(int i) throws Throwable {
        return false;
    }

    public static boolean alwaysTrue(int i) throws Throwable {
        return true;
    }

    public static <E extends Throwable> FailableIntPredicate<E> falsePredicate() {
        return FailableIntPredicate.FALSE;
    }

    public static <E extends Throwable> FailableIntPredicate<E> truePredicate() {
        return FailableIntPredicate.TRUE;
    }

    public static FailableIntPredicate wrap(FailableIntPredicate failableIntPredicate) {
        return new WrappedIntPredicate(failableIntPredicate);
    }
}
