package app.util2

import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest

object HashUtils {
    private val UTF8 = Charset.forName("UTF-8")

    /**
     * Digest the contents of the given string into a hex-encoded form.
     */
    fun digest(text: String, algorithm: HashAlgorithm): String {
        val digest = MessageDigest.getInstance(algorithm.getAlgorithm())
        val bytes = text.toByteArray(UTF8)
        digest.update(bytes)
        // Signum 1 keeps the value non-negative. %064x left-pads to 64 hex digits, the width of a
        // 32-byte digest.
        return String.format("%064x", BigInteger(1, digest.digest()))
    }
}
