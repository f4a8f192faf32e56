/*
 * Looks up an app string through the application singleton, and implements a double-to-int
 * function by handing the value to the library's NOP function.
 */
package welderex.app;

import cn.telleto.android.digitize.app.BaseApplication;

import org.apache.commons.lang3.function.FailableDoubleToIntFunction;

public final class AppStringFunction implements FailableDoubleToIntFunction {
    public static String getAppString(BaseApplication.Companion context, int id) {
        // This call only makes a null argument throw NullPointerException; the string comes from
        // BaseApplication.Companion.getInstance(), not from this argument.
        context.getClass();
        return BaseApplication.Companion.getInstance().getString(id);
    }

    /**
     * The value is that of FailableDoubleToIntFunction.NOP.
     */
    @Override
    public int applyAsInt(double value) throws Throwable {
        return FailableDoubleToIntFunction.NOP.applyAsInt(value);
    }
}
