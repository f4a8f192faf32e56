/*
 * A Predicate over strings whose test passes each value to IntentSanitizer.Builder.e. The and, or
 * and negate combinators delegate to PredicateSupport, with this predicate as the first operand.
 */
package welderex.app;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/*
 * 谓词——将字符串交给 IntentSanitizer.Builder 检查。
 */
public final class IntentStringPredicate implements Predicate {

    @Override
    public final Predicate and(Predicate predicate) {
        return PredicateSupport.and(this, predicate);
    }

    @Override
    public final Predicate negate() {
        return PredicateSupport.negate(this);
    }

    @Override
    public final Predicate or(Predicate predicate) {
        return PredicateSupport.or(this, predicate);
    }

    /** 测试给定字符串是否满足条件。 */
    @Override
    public final boolean test(Object obj) {
        // Inputs that are not Strings throw ClassCastException.
        return IntentSanitizer.Builder.e((String) obj);
    }
}
