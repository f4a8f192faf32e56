package cn.telleto.android.digitize.pojo

import java.io.Serializable

/** A picture for the image viewer: a drawable resource of the app, or an address. */
class InsideImage : Serializable {
    var res: Int = 0
    var url: String? = null
}
