package app.account

import app.mapping.ItemIdStore
import com.quavivik.services.driver.domain.account.entity.User
import io.reactivex.Maybe

interface UserDao : ItemIdStore<User> {
    fun updateUser(user: User)

    fun getFirst(): Maybe<User>

    fun clear()

    object UserReplacer {
        /** Removes the stored user and stores the given one in its place. */
        @JvmStatic
        fun replaceUser(dao: UserDao, user: User) {
            // Clearing runs before resolveId so that the clear never removes the user just passed
            // in.
            dao.clear()
            dao.resolveId(user)
        }
    }
}
