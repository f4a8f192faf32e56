// Stand-in for com.huawei.hms.iap.entity.IsEnvReadyResult of Huawei HMS Core In-App Purchases, which no package registry serves.
// Only the members the app calls; never made here, as the check always fails.
package com.huawei.hms.iap.entity;

/** The outcome of the In-App Purchases environment check. */
public class IsEnvReadyResult {
    private String carrierId;

    public String getCarrierId() {
        return carrierId;
    }
}
