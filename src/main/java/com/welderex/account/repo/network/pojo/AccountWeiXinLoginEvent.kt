/*
 * Carries WeChat's openId and access token through a Parcel. writeToParcel and createFromParcel
 * handle the two strings in the same order, openId first, and either string may be null.
 */
package com.welderex.account.repo.network.pojo

import android.os.Parcel
import android.os.Parcelable

/**
 * WeChat's sign-in answer, broadcast locally (<package>.wx.event.receiver, extra wx_login_event)
 * to the screen that asked for it.
 */
class AccountWeiXinLoginEvent(val openId: String?, val access_token: String?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(openId)
        dest.writeString(access_token)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AccountWeiXinLoginEvent> {
        /**
         * Reads must follow writeToParcel's order; swapping them would exchange the two values.
         */
        override fun createFromParcel(source: Parcel): AccountWeiXinLoginEvent =
            AccountWeiXinLoginEvent(source.readString(), source.readString())

        override fun newArray(size: Int): Array<AccountWeiXinLoginEvent?> = arrayOfNulls(size)
    }
}
