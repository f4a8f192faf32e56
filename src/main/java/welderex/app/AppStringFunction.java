package welderex.app;

import cn.telleto.android.digitize.app.BaseApplication;

import org.apache.commons.lang3.function.FailableDoubleToIntFunction;

public final class AppStringFunction implements FailableDoubleToIntFunction {
    public static String getAppString(BaseApplication.Companion context, int id) {
        // A null companion throws here. The string is read from the application context.
        context.getClass();
        return BaseApplication.Companion.getInstance().getString(id);
    }

    /**
     * Rounding and range handling are those of DoubleConversion.toInt.
     */
    @Override
    public int applyAsInt(double value) throws Throwable {
        return DoubleConversion.toInt(value);
    }
}
