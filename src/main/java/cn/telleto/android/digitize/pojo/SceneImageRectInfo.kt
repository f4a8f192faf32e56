package cn.telleto.android.digitize.pojo

/**
 * The words shown with a scene picture.
 */
class SceneImageRectInfo {

    /** A scene's word list and its definition text. */
    class SceneImageDataInfo {
        var list: ArrayList<WordSubItem>? = null
        var def: String? = null
    }

    /** One word of a scene: its uwid and its text. */
    class WordSubItem {
        var uwid: String? = null
        var word: String? = null
    }
}
