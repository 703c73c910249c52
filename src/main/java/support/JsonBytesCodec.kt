package support

import android.util.Base64
import chat.logger.Logger
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonSyntaxException
import com.sendbird.android.shadow.com.google.gson.JsonParser
import app.chat.ChatClient

/**
 * Base64 JSON byte codec with light obfuscation (XOR mask).
 */
object JsonBytesCodec {

    /**
     * Parses a Base64 + [masked] payload to a JSON object or `null`.
     */
    fun parseBytes(bytes: ByteArray, masked: Boolean): JsonObject? = decodeBytes(bytes, masked)

    /**
     * Converts [json] to XOR-masked Base64 bytes, adding a `version` property first.
     */
    fun toBytes(json: JsonObject): ByteArray = encodeBytes(json)

    /**
     * Decodes Base64 byte payload into a JSON object, optionally unmasking.
     */
    private fun decodeBytes(bytes: ByteArray, masked: Boolean): JsonObject? = try {
        // Masking XORs each byte with the low 8 bits of its index, so the same pass unmasks. For
        // example, index 257 uses 1.
        val payload = if (masked) {
            val bytesUnmasked = bytes.mapIndexed { index, byte ->
                ((byte.toInt() and 0xff) xor (index and 0xff)).toByte()
            }
            bytesUnmasked.toByteArray()
        } else bytes.copyOf()
        // Malformed Base64 throws IllegalArgumentException, which is logged and returns null.
        val jsonString = String(Base64.decode(payload, Base64.DEFAULT))
        JsonParser.parseString(jsonString).asJsonObject
    } catch (e: IllegalArgumentException) {
        Logger.warn(e)
        null
    } catch (e: JsonSyntaxException) {
        Logger.warn(e)
        null
    } catch (e: Exception) {
        // Catches the remaining errors, such as valid JSON that is not an object.
        Logger.warn(e)
        null
    }

    /**
     * Encodes JSON to bytes: `version` added, Base64 encoded, then XOR-masked.
     */
    private fun encodeBytes(json: JsonObject): ByteArray {
        // This changes the caller's object, so a `version` it already had is overwritten.
        json.addProperty("version", ChatClient.version)
        val jsonString = json.toString()
        val base64Bytes = Base64.encode(jsonString.toByteArray(), Base64.DEFAULT)
        // The mask is applied after Base64, so decoding must unmask before it decodes.
        return base64Bytes.mapIndexed { index, byte ->
            ((byte.toInt() and 0xff) xor (index and 0xff)).toByte()
        }.toByteArray()
    }
}
