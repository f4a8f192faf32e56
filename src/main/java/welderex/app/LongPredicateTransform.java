/*
 * Acts as both a long predicate and a Compose visual transformation, and hands each role to static
 * helpers. The combinators and test go to LongPredicateSupport, and filter goes to the
 * VisualTransformation companion. A separate static helper closes nested composer groups.
 */
package welderex.app;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.input.TransformedText;
import androidx.compose.ui.text.input.VisualTransformation;

import org.apache.commons.lang3.function.FailableLongPredicate;

public final class LongPredicateTransform implements FailableLongPredicate, VisualTransformation {
    /**
     * Closes four replaceable groups and one node in this fixed order, so the caller must have
     * opened exactly matching groups. The return value only says whether composition tracing is
     * active.
     */
    public static boolean endComposeGroups(Composer composer) {
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return ComposerKt.isTraceInProgress();
    }

    @Override
    public FailableLongPredicate and(FailableLongPredicate predicate) {
        return LongPredicateSupport.and(this, predicate);
    }

    @Override
    public TransformedText filter(AnnotatedString annotatedString) {
        return VisualTransformation.Companion.a(annotatedString);
    }

    @Override
    public FailableLongPredicate negate() {
        return LongPredicateSupport.negate(this);
    }

    @Override
    public FailableLongPredicate or(FailableLongPredicate predicate) {
        return LongPredicateSupport.or(this, predicate);
    }

    @Override
    public boolean test(long value) {
        return LongPredicateSupport.accepts(value);
    }
}
