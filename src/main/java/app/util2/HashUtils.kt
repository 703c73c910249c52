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
        // Signum 1 keeps the value non-negative. The format left-pads to two hex digits per byte,
        // the full width of the digest.
        return digest.digest().let { String.format("%0${it.size * 2}x", BigInteger(1, it)) }
    }
}
