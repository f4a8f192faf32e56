package welderex.app

import androidx.lifecycle.ViewModel
import org.json.JSONObject

/**
 * A sentence's analysis page: the sentence, its streamed grammar analysis and translation, and
 * the grammar PDF's coordinates (asset json/grammatical_analysis_query.json) once read.
 */
class PdfDataViewModel : ViewModel() {
    val tag = "PdfDataViewModel"

    var sentence: String? = null

    var grammaticalAnalysisText: String? = null

    var translateText: String? = null

    var pdfCoordinateData: JSONObject? = null

    /** The md5 of the analysed sentence, by which its grammar points are asked. */
    var requestMd5: String? = null

    /** The grammar points the bundled query file knows (asset json/grammatical_analysis_query.json), once read. */
    var grammarQueryJson: JSONObject? = null

    /** The sentence's grammar points found so far. */
    val tagList: MutableList<String> = ArrayList()
}
