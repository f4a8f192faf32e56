package cn.telleto.android.digitize.pojo

/**
 * One dictionary entry as the lexicon and the server give it (parsed by Gson): its id and key,
 * type, headword, part of speech, definition, pinyin or phonetic symbol, pronunciations, character
 * facts and picture, the parent entry it maps to, the ids of the entries before and after it,
 * and the user's familiarity with it.
 */
open class DictWord {
    var uwid: String? = null
    var key: String? = null
    var word: String? = null
    var type: String? = null
    var pos: String? = null
    var def: String? = null
    var pinyin: String? = null
    var symbol: String? = null
    var collectHead: String? = null
    var familiar: Int = 0
    var pron: ArrayList<DictPronounce>? = null
    var img: DictImageInfo? = null
    var yanti: DictYantiInfo? = null
    var info: DictInfo? = null
    var pingfen: DictPingfenInfo? = null
    var parentUwid: String? = null
    var parentID: String? = null
    var parentWord: String? = null
    var prev: String? = null
    var next: String? = null

    /** One pronunciation: its sound name, language ("b" British, "a" American, …), symbol and pinyin. */
    class DictPronounce {
        var name: String? = null
        var lang: String? = null
        var symbol: String? = null
        var pinyin: String? = null
        var other: String? = null
    }

    /** A character's writing aids: its handwriting stroke data (shuxie) and common mistakes (yicuo). */
    class DictPingfenInfo {
        var shuxie: String? = null
        var yicuo: ArrayList<String>? = null
    }

    /**
     * A character's facts: pinyin, level (ziji), radical (bushou), stroke count (bihua),
     * structure (jiegou) and traditional form (fanyi).
     */
    class DictInfo {
        var pinyin: String? = null
        var ziji: String? = null
        var bushou: String? = null
        var bihua: String? = null
        var jiegou: String? = null
        var fanyi: String? = null
    }

    /** The character's calligraphy sample in Yan style (颜体): the picture's name on the image server. */
    class DictYantiInfo {
        var img: String? = null
    }

    /** The entry's picture: its title and definition, the full picture, its thumbnail and the home-page picture. */
    class DictImageInfo {
        var title: String? = null
        var def: String? = null
        var compPic: String? = null
        var thumbNail: String? = null
        var shouyePic: String? = null
    }
}
