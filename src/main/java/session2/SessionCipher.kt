/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a fixed IV and a
 * key derived from a string. Ciphertext travels as unwrapped Base64, and SessionStore calls it
 * with its seed as the key.
 */
package session2

import android.text.TextUtils
import android.util.Base64
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal object SessionCipher {
    /**
     * Copies the key's UTF-8 bytes into a 16-byte array, truncating longer keys and padding
     * shorter ones with zeros. For example, "abc" fills the first 3 bytes and leaves 13 zeros.
     * Null or empty input yields null.
     */
    private fun deriveKey(key: String?): Key? {
        if (key != null && !TextUtils.isEmpty(key)) {
            val realKeyBytes = ByteArray(16)
            val keyBytes = key.toByteArray(Charsets.UTF_8)
            System.arraycopy(keyBytes, 0, realKeyBytes, 0, minOf(realKeyBytes.size, keyBytes.size))

            return SecretKeySpec(realKeyBytes, "AES")
        }

        return null
    }

    private val iv = byteArrayOf(
        0x0,
        0x0,
        0x0,
        0x0,
        0x0,
        0x0,
        0x0,
        0x0,
        0x0,
        0x0,
        0x0,
        0x0,
        0x0,
        0x0,
        0x0,
        0x0
    )

    /**
     * Empty input is returned unchanged; otherwise the text is Base64-decoded, decrypted and read
     * as UTF-8, and malformed input throws.
     */
    fun decrypt(key: String, encodedStr: String): String {
        if (encodedStr.isEmpty()) {
            return encodedStr
        }

        val realKey = deriveKey(key)
        val encrypt = Cipher.getInstance("AES/CBC/PKCS5Padding")
        encrypt.init(Cipher.DECRYPT_MODE, realKey, IvParameterSpec(iv))
        return String(encrypt.doFinal(Base64.decode(encodedStr, Base64.NO_WRAP)), Charsets.UTF_8)
    }

    /**
     * Null or empty text is returned unchanged, matching decrypt's empty-input rule.
     */
    fun encrypt(key: String, str: String?): String? {
        if (str == null || TextUtils.isEmpty(str)) {
            return str
        }

        val realKey = deriveKey(key)
        val encrypt = Cipher.getInstance("AES/CBC/PKCS5Padding")
        encrypt.init(Cipher.ENCRYPT_MODE, realKey, IvParameterSpec(iv))
        return Base64.encodeToString(encrypt.doFinal(str.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

}
