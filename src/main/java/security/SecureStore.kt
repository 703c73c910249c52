/*
 * Encrypts and decrypts strings with symmetric keys held by the scytale Store under aliases the
 * caller gives. A value can be decrypted only with the same alias that was used to encrypt it.
 */
package security

import android.content.Context
import com.yakivmospan.scytale.Crypto
import com.yakivmospan.scytale.Options
import com.yakivmospan.scytale.Store

class SecureStore(context: Context) {
    private val keyManager = Store(context)
    private val crypto = Crypto(Options.TRANSFORMATION_SYMMETRIC)

    /**
     * Yields an empty string for empty data, for data without the separator, or when the cipher
     * returns null, so these cases look the same as an empty plaintext.
     */
    fun decrypt(key: String, data: String): String {
        val secretKey = keyManager.getSymmetricKey(key, null)
        // Only input containing the ']' separator is handed to the cipher
        return if (data.isNotEmpty() && data.split("]").size > 1) {
            crypto.decrypt(data, secretKey) ?: ""
        } else ""
    }

    fun encrypt(key: String, value: String): String {
        val secretKey = keyManager.getSymmetricKey(key, null)
        return crypto.encrypt(value, secretKey)
    }

    fun remove(key: String) {
        if (!keyManager.hasKey(key)) {
            keyManager.generateSymmetricKey(key, null)
        }
    }

    companion object
}
