/*
 * Collects a nickname and a profile image for a user update. The image is kept as an Either that
 * holds a URL or a File, never both.
 */
package app.channel.query

import java.io.File
import app.common.util.Either
import app.common.util.ValueMerger

class UserUpdateParams {
    var nickname: String? = null

    var profileImage: Either<String, File>? = null
        /**
         * Writable only within the class. Callers go through profileImageFile or profileImageUrl,
         * and assigning null to either one clears the image entirely.
         */
        private set(value) {
            field = value
        }

    var profileImageFile: File?
        get() = profileImage?.getRight()
        set(value) {
            profileImage = value?.let { Either.Right(it) }
        }

    var profileImageUrl: String?
        get() = profileImage?.getLeft()
        set(value) {
            profileImage = value?.let { Either.Left(it) }
        }

    fun copy(
        nickname: String? = this.nickname,
        profileImageUrl: String? = this.profileImageUrl,
        profileImageFile: File? = this.profileImageFile,
    ): UserUpdateParams {
        return UserUpdateParams()
            .also { newParams ->
                newParams.nickname = nickname
                // A non-null file is applied before a non-null URL, so if ValueMerger returns
                // both, the URL replaces the file in the shared field.
                val (newProfileImageFile, newProfileImageUrl) =
                    ValueMerger.resolveConflict(
                        this.profileImageFile,
                        profileImageFile,
                        this.profileImageUrl,
                        profileImageUrl,
                    )
                if (newProfileImageFile != null) {
                    newParams.profileImageFile = newProfileImageFile
                }
                if (newProfileImageUrl != null) {
                    newParams.profileImageUrl = newProfileImageUrl
                }
            }
    }

    override fun toString(): String {
        return "UserUpdateParams(" +
            "nickname=$nickname, profileImageUrl=$profileImageUrl, profileImageFile=$profileImageFile" +
            ")"
    }
}
