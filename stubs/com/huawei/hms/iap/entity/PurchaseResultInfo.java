// Stand-in for com.huawei.hms.iap.entity.PurchaseResultInfo of Huawei HMS Core In-App Purchases, which no package registry serves.
package com.huawei.hms.iap.entity;

/** The outcome of a purchase page. */
public class PurchaseResultInfo {
    /** The purchase failed. */
    public static final int RETURN_CODE_FAILED = -1;

    private final int returnCode;
    private final String inAppPurchaseData;

    public PurchaseResultInfo(int returnCode, String inAppPurchaseData) {
        this.returnCode = returnCode;
        this.inAppPurchaseData = inAppPurchaseData;
    }

    public int getReturnCode() {
        return returnCode;
    }

    /** The purchase as JSON text; null unless the purchase went through. */
    public String getInAppPurchaseData() {
        return inAppPurchaseData;
    }
}
