package welderex.app

import org.json.JSONObject

/**
 * The grammar-analysis PDF's coordinates (asset json/grammatical_analysis_query.json: title to
 * [page, [x0, y0, x1, y1]]), read once per process.
 */
object PdfCoordinateHelper {
    const val tag = "PdfCoordinateHelper"

    var pdfCoordinateData: JSONObject? = null
}
