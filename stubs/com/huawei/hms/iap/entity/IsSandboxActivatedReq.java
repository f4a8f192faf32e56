// Stand-in for com.huawei.hms.iap.entity.IsSandboxActivatedReq of Huawei HMS Core In-App Purchases, which no package registry serves.
package com.huawei.hms.iap.entity;

/** Asks whether the sandbox test environment is on. */
public class IsSandboxActivatedReq {
}
