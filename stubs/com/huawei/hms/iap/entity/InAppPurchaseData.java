// Stand-in for com.huawei.hms.iap.entity.InAppPurchaseData of Huawei HMS Core In-App Purchases, which no package registry serves.
// Only the members the app calls.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase, read from its JSON text. */
public class InAppPurchaseData {
    private final int purchaseState;

    public InAppPurchaseData(String json) throws JSONException {
        purchaseState = new JSONObject(json).optInt("purchaseState", -1);
    }

    /** 0 when paid; -1 when the text does not say. */
    public int getPurchaseState() {
        return purchaseState;
    }
}
