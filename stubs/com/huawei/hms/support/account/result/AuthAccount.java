// Stand-in for com.huawei.hms.support.account.result.AuthAccount of Huawei HMS Core Account Kit, which no package registry serves.
// Only the members the app calls; never made here, as sign-in always fails.
package com.huawei.hms.support.account.result;

/** A signed-in HUAWEI ID. */
public class AuthAccount {
    private String openId;
    private String uid;
    private String displayName;
    private String avatarUriString;

    public String getOpenId() {
        return openId;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUriString() {
        return avatarUriString;
    }
}
