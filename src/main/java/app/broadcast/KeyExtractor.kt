package app.broadcast

import user.User

/**
 * Extracts the String key of a user
 */
internal object KeyExtractor {

    /**
     * The invoke operator lets callers write KeyExtractor(user) to get its userId.
     */
    operator fun invoke(it: User) = it.userId

}
