/*
 * Fills a JSON request with the updatelistId action and the grade, adding nid only when listId is
 * non-empty.
 */
package welderex.app

import org.json.JSONObject

 class ListUpdateParams (private val listId: String?,
                              private val grade:String):(JSONObject) -> Unit {
     override fun invoke(cdata: JSONObject) {
         if (listId != null && !listId.isEmpty()) {
             cdata.put("nid", listId)
         }
         cdata.put("action", "updatelistId")
         cdata.put("grade", grade)
     }
}
