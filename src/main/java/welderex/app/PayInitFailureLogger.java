/*
 * Bundles several unrelated callbacks into one stateless object. onInitFailure writes a payment
 * init failure message, including the exception's stack trace, through WelderexLogApi. The
 * DoubleFunction, Interpolator, FailableDoubleToLongFunction and FailablePredicate methods each
 * forward their argument to a static helper and return its result. getItemTypeName is a standalone
 * lookup from item type codes to names.
 */
package welderex.app;

import android.util.Log;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.welderex.log.api.WelderexLogApi;

import kotlin.reflect.KProperty;

import org.apache.commons.lang3.function.FailableDoubleToLongFunction;
import org.apache.commons.lang3.function.FailablePredicate;

public final class PayInitFailureLogger implements FailureHandler, DoubleFunction,
        Interpolator, FailableDoubleToLongFunction, FailablePredicate {
    public PayInitFailureLogger() {
    }

    @Override
    public void onInitFailure(Exception e) {
        KProperty<Object>[] properties = HuaweiPayService.delegatedProperties;
        // Log.getStackTraceString turns the exception and its causes into text, so the log carries
        // the full trace and not just the message.
        WelderexLogApi.INSTANCE.nLog("[华为支付] onPayServiceStart() appInitClient init() failed error=" + Log.getStackTraceString(e));
    }

    @Override
    public double invoke(double value) {
        return ColorSpaces.b(value);
    }

    @Override
    public float getInterpolation(float progress) {
        return Transition.d(progress);
    }

    @Override
    public long applyAsLong(double value) throws Throwable {
        return DoubleToLongDefaults.applyDefault(value);
    }

    @Override
    public boolean test(Object t) throws Throwable {
        return FailablePredicateDefaults.testDefault(t);
    }

    @Override
    public FailablePredicate and(FailablePredicate predicate) {
        return FailablePredicateDefaults.and(this, predicate);
    }

    @Override
    public FailablePredicate negate() {
        return FailablePredicateDefaults.negate(this);
    }

    @Override
    public FailablePredicate or(FailablePredicate predicate) {
        return FailablePredicateDefaults.or(this, predicate);
    }

    /**
     * Codes 1 to 6 map to their constant names, so 3 gives ITEM_TYPE_COLLAPSE_EXPAND. Any other
     * code, including 0, yields the four-letter text "null", never a null reference.
     */
    public static String getItemTypeName(int itemType) {
        return itemType == 1 ? "ITEM_TYPE_AUDIO" : (itemType == 2 ? "ITEM_TYPE_WORD" : (itemType == 3 ? "ITEM_TYPE_COLLAPSE_EXPAND" : (itemType == 4 ? "ITEM_TYPE_EVALUATION" : (itemType == 5 ? "ITEM_TYPE_COLLECTION" : (itemType == 6 ? "ITEM_TYPE_FEEDBACK" : "null")))));
    }
}
