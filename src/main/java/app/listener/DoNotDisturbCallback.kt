package app.listener

import com.sendbird.android.exception.SendbirdException

/**
 * An interface for a callback returning the do-not-disturb settings.
 */
@JvmSuppressWildcards
interface DoNotDisturbCallback {
    /**
     * @param e A [SendbirdException] instance occurred.
     */
    fun onDoNotDisturbSet(
        isDoNotDisturbOn: Boolean,
        startHour: Int,
        startMin: Int,
        endHour: Int,
        endMin: Int,
        timezone: String,
        e: SendbirdException?
    )
}
