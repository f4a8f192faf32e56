package welderex.app;

import android.view.View;

/**
 * 自动填充辅助类
 * importantForAutofill：0 = 自动，1 = 重要，2 = 不重要
 */
public final class AutofillHelper {

    /**
     * 将视图标记为对自动填充重要
     */
    public static void enableAutofill(View view) {
        // setImportantForAutofill exists only from API 26, so callers must check the level first.
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}
