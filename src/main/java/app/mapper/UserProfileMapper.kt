/*
 * Maps a user-profile response into the User account entity. courierId goes through the
 * constructor and the rest is set in an apply block. Nullable text fields become empty strings,
 * while the phone number, bank fields and origin stay nullable.
 */
package app.mapper

import api.common.PhoneNumber
import app.courier2.UserProfileResponse
import app.mapping.AbstractMapper
import com.quavivik.services.driver.domain.account.entity.User

object UserProfileMapper : AbstractMapper<UserProfileResponse, User>() {

    override fun mapItem(userProfileResponse: UserProfileResponse): User {
        return User(
            courierId = userProfileResponse.courierId
        ).apply {
            // The response field fullname is read, and a missing name is stored as "".
            fullName = userProfileResponse.fullname ?: ""
            role = userProfileResponse.role ?: ""
            courierStatus = userProfileResponse.courierStatus ?: ""
            courierType = userProfileResponse.courierType ?: ""
            vehiclePlate = userProfileResponse.vehiclePlate ?: ""
            vehicleType = userProfileResponse.vehicleType ?: ""
            picture = userProfileResponse.picture ?: ""
            // A present number is normalised, re-parsed and formatted in local form. A missing
            // number, or a null parse result, leaves phoneNumber null.
            phoneNumber =
                userProfileResponse.phoneNumber?.let { PhoneNumber.parse(PhoneNumber(it).normalize()) }?.toLocalFormat()
            courierTypeValid = userProfileResponse.courierTypeValid ?: ""
            isPinSet = userProfileResponse.isPinSet
            // With no bank object, all four bank fields are null.
            bankId = userProfileResponse.bank?.getBankId()
            bankName = userProfileResponse.bank?.getBankName()
            bankAccount = userProfileResponse.bank?.getBankAccount()
            bankAccountName = userProfileResponse.bank?.getBankAccountName()
            origin = userProfileResponse.origin
        }
    }
}
