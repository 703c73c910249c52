/*
 * Rx transformer that rewrites each emitted text: text parsing as an Int is re-emitted in
 * canonical form, so "+5" becomes "5" and "-0" becomes "0". Anything else, including empty or
 * overflowing numbers, is emitted as is.
 */
package app.result

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class IntegerTextTransformer : ObservableTransformer<CharSequence, CharSequence> {

    override fun apply(upstream: Observable<CharSequence>): ObservableSource<CharSequence> {
        return upstream.map {
            // Strips leading zeros from numeric text; other text passes through unchanged
            val normalizer = { text: CharSequence ->
                try {
                    text.toString().toInt().toString()
                } catch (e: NumberFormatException) {
                    text
                }
            }
            normalizer(it)
        }
    }

}
