/*
 * Extension functions that set a TextView's typeface to the font at ResourceIdPair's first or
 * second id.
 */
package app.ui

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.resources.ids2.ResourceIdPair

fun TextView.setPrimaryTypeface() {
    typeface = ResourcesCompat.getFont(context, ResourceIdPair.firstPairId)
}

fun TextView.setSecondaryTypeface() {
    typeface = ResourcesCompat.getFont(context, ResourceIdPair.secondPairId)
}
