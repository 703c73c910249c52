package app.common.util

import kotlin.random.Random

/**
 * Generates a string of random digits, uppercase and lowercase characters with the specified [length].
 *
 * */
internal fun randomAlphanumeric(length: Int = 10): String {
    //generate a string of characters a - A - 0
    val charPool = (('a'..'z') + ('A'..'Z') + ('0'..'9'))
    //create a generator that generates random chars from the pool and then generate a (StringBuilder) string
    //basically, pick chars from the pool till length is reached
    return generateSequence { charPool.random(Random) }.take(length).joinToString("")
}
