package welderex.app;

import android.view.View;

import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.welderex.framework.api.WelderexAppFileApi;
import com.welderex.framework.base.AppBaseApplication;
import com.welderex.log.api.WelderexLogApi;

import io.flutter.util.ViewUtils;

import org.apache.commons.lang3.function.FailableBiFunction;
import org.apache.commons.lang3.function.FailableFunction;
import org.apache.commons.lang3.function.FailableLongPredicate;
import org.apache.commons.lang3.function.FailableToLongBiFunction;
import org.sqlite.database.DatabaseErrorHandler;
import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * Handles database corruption and also serves as a shared implementation of several single-method callbacks.
 */
public final class DatabaseCorruptionHandler implements DatabaseErrorHandler, ViewUtils.ViewVisitor, FailableBiFunction,
        FailableLongPredicate, ShapeAppearanceModel.CornerSizeUnaryOperator, FailableToLongBiFunction {
    /**
     * Angle is in radians; e.g. angle π/2, amplitude 3 and offset 1 give 4.
     */
    public static double sineWave(double angle, double amplitude, double offset) {
        return Math.sin(angle) * amplitude + offset;
    }

    /**
     * The and, or and negate combinators pass this instance to the shared helpers, which combine
     * it with the given predicate.
     */
    @Override
    public FailableLongPredicate and(FailableLongPredicate predicate) {
        return LongPredicateSupport.and(this, predicate);
    }

    @Override
    public FailableBiFunction andThen(FailableFunction function) {
        return BiFunctionSupport.andThen(this, function);
    }

    @Override
    public CornerSize apply(CornerSize size) {
        return MaskableFrameLayout.b(size);
    }

    @Override
    public long applyAsLong(Object first, Object second) {
        // Checked exceptions from the helper are rethrown as they are rather than wrapped, so
        // callers see the original type.
        try {
            return ToLongBiFunctionSupport.applyAsLong(first, second);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public FailableLongPredicate negate() {
        return LongPredicateSupport.negate(this);
    }

    /**
     * Logs, notifies the application, and closes the database before deleting its file, so the
     * file is not removed while this handle still holds it open.
     */
    @Override
    public void onCorruption(SQLiteDatabase database) {
        WelderexLogApi api = WelderexLogApi.INSTANCE;
        api.eLog("[database][onCorruption][path=" + database.getPath() + "]");
        AppBaseApplication.Companion.onDatabaseCorruption();
        database.close();
        WelderexAppFileApi.Companion.deleteFileOrDir(database.getPath());
        api.eLog("[database][onCorruption][close and delete db path=" + database.getPath() + "]");
    }

    @Override
    public FailableLongPredicate or(FailableLongPredicate predicate) {
        return LongPredicateSupport.or(this, predicate);
    }

    @Override
    public boolean run(View view) {
        return view.hasFocus();
    }

    /**
     * The result depends only on the value; no instance state is read.
     */
    @Override
    public boolean test(long value) {
        try {
            return LongPredicateSupport.evaluate(value);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object apply(Object first, Object second) {
        try {
            return BiFunctionSupport.applyPair(first, second);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At call sites T is inferred as an unchecked type, so no throws clause is needed. The
        // cast is erased, so the original Throwable propagates unchanged. The return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
