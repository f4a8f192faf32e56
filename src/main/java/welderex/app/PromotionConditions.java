/*
 * Static helpers for the limited-time purchase screen: one reads the promotion's condition, the
 * other logs an exception message.
 */
package welderex.app;

import com.welderex.framework.repo.db.pojo.AppPromotionInfo;
import com.welderex.framework.ui.activity.AppLimitTimePurchaseActivity;
import com.welderex.log.api.WelderexLogApi;

public final class PromotionConditions {
    public static AppPromotionInfo.ConditionInfo conditionOf(AppLimitTimePurchaseActivity activity) {
        AppPromotionInfo info = activity.getPromotionInfo();
        Checks.checkNotNull(info);
        return info.getCondition();
    }

    /**
     * Mutates the caller's builder by appending the exception message, where a null message
     * appends the text null. It then logs the builder's whole text with exceptionMessage as the
     * first argument.
     */
    public static void logError(Exception e, StringBuilder builder, String exceptionMessage) {
        builder.append(e.getMessage());
        WelderexLogApi.INSTANCE.error(exceptionMessage, builder.toString());
    }
}
