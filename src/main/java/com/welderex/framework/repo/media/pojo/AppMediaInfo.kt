package com.welderex.framework.repo.media.pojo

import android.os.Parcel
import android.os.Parcelable

/**
 * One lesson medium (audio or video) as the lesson screens hand it on: its course dtype and grant,
 * media id and type (0 video, 1 audio), the lesson (kc) id, its titles and cover, and the lines of
 * its text.
 */
class AppMediaInfo() : Parcelable {
    var dtype: String? = null
    var grant: String? = null
    var mediaId: String? = null
    var mediaType: Int = 1
    var kcId: String? = null
    var cover: String? = null
    var title: String? = null
    var mainTitle: String? = null
    var parentTitle: String? = null
    var lyrics: ArrayList<*>? = null
    var mediaIndex: Int = 0

    val isVideo: Boolean
        get() = mediaType == 0

    constructor(parcel: Parcel) : this() {
        dtype = parcel.readString()
        grant = parcel.readString()
        mediaId = parcel.readString()
        mediaType = parcel.readInt()
        kcId = parcel.readString()
        cover = parcel.readString()
        title = parcel.readString()
        mainTitle = parcel.readString()
        parentTitle = parcel.readString()
        @Suppress("DEPRECATION")
        lyrics = parcel.readArrayList(AppMediaInfo::class.java.classLoader)
        mediaIndex = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dtype)
        parcel.writeString(grant)
        parcel.writeString(mediaId)
        parcel.writeInt(mediaType)
        parcel.writeString(kcId)
        parcel.writeString(cover)
        parcel.writeString(title)
        parcel.writeString(mainTitle)
        parcel.writeString(parentTitle)
        parcel.writeList(lyrics)
        parcel.writeInt(mediaIndex)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppMediaInfo> {
        override fun createFromParcel(parcel: Parcel): AppMediaInfo = AppMediaInfo(parcel)
        override fun newArray(size: Int): Array<AppMediaInfo?> = arrayOfNulls(size)
    }
}
