package stringsimilarity

/**
 * Distance between two strings from their character n-grams of the given size: 0.0 for the same
 * n-grams, 1.0 for none in common (one minus the Jaccard index of the two n-gram sets).
 */
class StringSimilarity(private val n: Int) {

    fun compare(first: String, second: String): Double {
        val a = grams(first)
        val b = grams(second)
        if (a.isEmpty() && b.isEmpty()) return 0.0
        return 1.0 - a.intersect(b).size.toDouble() / a.union(b).size
    }

    private fun grams(text: String): Set<String> =
        if (text.length < n) setOf(text).filter { it.isNotEmpty() }.toSet() else text.windowed(n).toSet()
}
