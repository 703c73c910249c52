/*
 * Pairs an access token with its expiry text and judges expiry by parsing that text as an ISO
 * date.
 */
package session

import app.util2.DateUtil
import java.util.Date

data class UserSession(
    val accessToken: String,
    val expiredAt: String
) {
    val isExpired: Boolean
        get() {
            // Recomputed on every read, so the same session turns expired once the clock passes
            // expiredAt.
            return ExpiryChecker.isExpired(expiredAt)
        }

    companion object ExpiryChecker {
        fun isExpired(expiredAt: String): Boolean {
            return DateUtil.instance.parseIsoDateOrNull(expiredAt).let {
                if (it != null) {
                    return it.before(Date())
                }

                // Text that fails to parse counts as expired.
                return@let true
            }
        }
    }
}
