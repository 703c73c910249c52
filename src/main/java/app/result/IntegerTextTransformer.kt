package app.result

import io.reactivex.q
import io.reactivex.v_2
import io.reactivex.w_2

class IntegerTextTransformer : w_2<CharSequence, CharSequence> {

    override fun a(upstream: q<CharSequence>): v_2<CharSequence> {
        return upstream.map {
            // Strips leading zeros from numeric text; other text passes through unchanged
            val normalizer = { text: CharSequence ->
                try {
                    // Going through Int drops leading zeros, so "007" becomes "7".
                    text.toString().toInt().toString()
                } catch (e: NumberFormatException) {
                    // Non-numeric text, or a number outside the Int range, passes through
                    // unchanged.
                    text
                }
            }
            normalizer(it)
        }
    }

}
