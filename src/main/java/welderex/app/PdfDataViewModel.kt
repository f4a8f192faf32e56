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
}
