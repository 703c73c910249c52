/*
 * Display helpers for strings: capitalisation, Indonesian phone formatting, a dash for blanks, and
 * phone masking.
 */
package app.extensions

import android.telephony.PhoneNumberUtils
import java.util.Locale

internal fun String.capitalizeFirst(): String {
    // The whole string is lowercased first, so "hELLO wORLD" becomes "Hello world".
    var string = lowercase()
    if (string.isNotEmpty()) {
        string = StringBuilder()
            .append(
                if (string[0].isLowerCase()) string[0].titlecase(Locale.getDefault())
                else string[0].toString()
            )
            .append(string.substring(startIndex = 1))
            .toString()
    }

    return string
}

internal fun String.formatIndonesianPhone(): String {
    val countryCodeISO = Locale("id", "ID").country
    // formatNumber returns null when it cannot format the number, and the raw input is kept in
    // that case.
    return PhoneNumberUtils.formatNumber(this, countryCodeISO) ?: this
}

internal val String?.dashIfBlank : String?
    get() = if (isNullOrBlank()) "-" else this

/** The call forms of [dashIfBlank] that most callers use. */
internal fun String?.dashIfBlank(): String = if (isNullOrBlank()) "-" else this

@JvmName("dashIfBlankOf")
internal fun dashIfBlank(value: String?): String = value.dashIfBlank()

/**
 * Ten or more characters keep only the last three; earlier digits become asterisks and other
 * characters stay, e.g. "0812345678" becomes "*******678".
 */
internal val String.maskPhoneNumber : String
    get() =
    if (this.length < 10) this
    else substring(0, this.length - 3).replace("[0-9]".toRegex(), "*") + this.takeLast(3)
