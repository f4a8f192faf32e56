// Stand-in for com.huawei.hms.iap.entity.PurchaseIntentResult of Huawei HMS Core In-App Purchases, which no package registry serves.
// Used only as a type.
package com.huawei.hms.iap.entity;

/** What starting a purchase gives: the purchase page to open. */
public class PurchaseIntentResult {
}
