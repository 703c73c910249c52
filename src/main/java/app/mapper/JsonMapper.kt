/*
 * Serialises delivery proofs and HTTP headers into JSON strings with org.json. Both methods catch
 * any exception, print it and return whatever JSON was built up to that point.
 */
package app.mapper

import app.util2.FilePartFactory
import com.quavivik.services.driver.domain.task.entity.DeliveryProof
import java.io.File
import okhttp3.Headers
import org.json.JSONArray
import org.json.JSONObject

object JsonMapper {

    /**
     * Produces an object with history_id as a string and signature as the string form of a file
     * part built from the signature path. It also holds a proofs array with one file part per
     * photo, named proof1, proof2 and so on in list order.
     */
    fun proofToJson(deliveryProof: DeliveryProof): String{
        val rootDataJson = JSONObject()
        val proofJsonArray = JSONArray()
        return try {
            rootDataJson.put("history_id", deliveryProof.historyId.toString())
            rootDataJson.put("signature", FilePartFactory.createFilePart("signature", File(deliveryProof.signature)).toString())
            deliveryProof.proofPhotos
                    .mapIndexed { index, photo -> FilePartFactory.createFilePart("proof" + (index + 1), File(photo)).toString() }
                    .forEach { proofJsonArray.put(it) }
            rootDataJson.put("proofs", proofJsonArray)
            rootDataJson.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            rootDataJson.toString()
        }
    }

    /**
     * A null headers value, or an empty one, yields "{}". Otherwise each header name becomes a key
     * holding its list of values from toMultimap.
     */
    fun headersToJson(headers: Headers?): String {
        val headerMapJson = JSONObject()

        return try {
            headers?.toMultimap()?.let {
                for (entry in it.entries) {
                    headerMapJson.put(entry.key, entry.value)
                }
            }
            headerMapJson.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            headerMapJson.toString()
        }
    }
}
