/*
 * Pairs each hash choice with the algorithm name string it stands for.
 */
package app.util2

enum class HashAlgorithm(private val algorithm: String) {
    SHA_256("SHA-256"),
    SHA_512("SHA-512");

    fun getAlgorithm(): String {
        return algorithm
    }
}
