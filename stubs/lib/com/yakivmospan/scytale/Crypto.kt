// Stand-in for Crypto of the Scytale key-store library (com.yakivmospan:scytale), which security.SecureStore
// uses. The library is served, but on API 23 and up it keeps its keys in the device's "AndroidKeyStore"
// provider, which Robolectric does not give. AES encryption whose text form is base64(iv) + "]" +
// base64(cipher text), as the library writes it. Called members only.
package com.yakivmospan.scytale

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

class Crypto(private val transformation: String) {

    fun encrypt(data: String, key: SecretKey?): String {
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val encoder = Base64.getEncoder()
        return encoder.encodeToString(cipher.iv) + "]" + encoder.encodeToString(cipher.doFinal(data.toByteArray()))
    }

    /** Returns null when the data can't be decrypted with the key. */
    fun decrypt(data: String, key: SecretKey?): String? = try {
        val (iv, body) = data.split("]")
        val decoder = Base64.getDecoder()
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(decoder.decode(iv)))
        String(cipher.doFinal(decoder.decode(body)))
    } catch (e: Exception) {
        null
    }
}
