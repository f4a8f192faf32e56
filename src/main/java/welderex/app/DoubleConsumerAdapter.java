/*
 * Serves as both an Apache Commons FailableDoubleConsumer and a Compose SnapPositionInLayout by
 * handing each call to a static helper. accept passes the value to DoubleConsumerSupport.consume,
 * andThen chains through DoubleConsumerSupport.andThen, and position forwards its five ints
 * unchanged to PagerStateKt.a.
 */
package welderex.app;

import androidx.compose.foundation.gestures.snapping.SnapPositionInLayout;
import androidx.compose.foundation.pager.PagerStateKt;

import kotlinx.coroutines.flow.FlowKt;

import org.apache.commons.lang3.function.FailableDoubleConsumer;

final public class DoubleConsumerAdapter implements FailableDoubleConsumer, SnapPositionInLayout {
    public DoubleConsumerAdapter() {
    }
    
    final public static PublishedRuntimeException createPlaceholder() {
        FlowKt.noImpl();
        // A new instance is returned only if FlowKt.noImpl returns normally.
        return new PublishedRuntimeException();
    }
    
    @Override
    public void accept(double value) {
        try {
            DoubleConsumerSupport.consume(value);
        }
        catch (Throwable thrown) {
            // Any throwable from consume, checked ones included, leaves accept unchanged and
            // unwrapped, although accept declares no exception.
            throw sneakyThrow(thrown);
        }
    }
    
    @Override
    final public FailableDoubleConsumer andThen(FailableDoubleConsumer after) {
        return DoubleConsumerSupport.andThen(this, after);
    }
    
    @Override
    final public int position(int p1, int p2, int p3, int p4, int p5) {
        return PagerStateKt.a(p1, p2, p3, p4, p5);
    }
    
    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
        // The cast to the type variable is erased at runtime, so the original throwable is thrown
        // as is; the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) exception;
    }
}
