/*
 * Decides whether a JSON payload carries a req_id key, which DefaultCommandParser uses to choose
 * the READ command class.
 */
package chat

internal object ReqIdUtil {

    fun hasReqId(jsonString: String): Boolean {
        return containsReqId(jsonString)
    }

    private fun containsReqId(jsonString: String): Boolean {
        // A plain substring search for the quoted key, so it matches wherever the key text
        // appears, without parsing the JSON.
        return jsonString.contains("\"req_id\"")
    }
}
