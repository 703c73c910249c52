/*
 * Supplies avatar helpers: a random colour resource id, and initials made from the first character
 * of each space-separated word, cut to length, so "Ana Maria Lopez" gives "AM" and an empty name
 * gives "".
 */
package app.util2

import com.quavivik.services.driver.R

object AvatarUtils {
    /** Picks a random colour resource */
    fun randomColorRes(): Int {
        val allColors = listOf(
            R.color.red5, R.color.red6, R.color.red7,
            R.color.interpack5, R.color.interpack7, R.color.interpack7,
            R.color.orange5, R.color.orange6, R.color.orange7,
            R.color.yellow5, R.color.yellow6, R.color.yellow7,
            R.color.green5, R.color.green6, R.color.green7,
            R.color.aqua5, R.color.aqua6, R.color.aqua7,
            R.color.blue5, R.color.blue6, R.color.blue7,
            R.color.purple5, R.color.purple6, R.color.purple7,
            R.color.chocolate5, R.color.chocolate6, R.color.chocolate7,
            R.color.shades5, R.color.shades6, R.color.shades7,
            R.color.sawo5, R.color.sawo6, R.color.sawo7,
            R.color.box5, R.color.box6, R.color.box7,
            R.color.brown5, R.color.brown6, R.color.brown7
        )
        // Uses Kotlin's default Random, so successive calls are independent of each other.
        return allColors.random()
    }

    /** take one letter foreach name */
    fun initials(name: String, length: Int = 2): String =
        name.split(" ").joinToString("") { it.take(1) }.take(length)
}
