/*
 * Lambda-compatible callback delivering a mute flag, optional description, start, end and
 * remaining-duration values, and a nullable exception.
 */
package app.listener

import com.sendbird.android.exception.SendbirdException

/**
 * 음소거 상태를 받는 콜백
 */
@JvmSuppressWildcards
fun interface MuteCallback {
    fun onMuteStateReceived(
        isMuted: Boolean, description: String?,
        startAt: Long, endAt: Long,
        remainingDuration: Long, e: SendbirdException?
    )
}
