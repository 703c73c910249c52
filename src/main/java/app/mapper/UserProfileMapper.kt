package app.mapper

import api.common.PhoneNumber
import app.courier2.UserProfileResponse
import app.mapping.AbstractMapper
import com.quavivik.services.driver.domain.account.entity.User

object UserProfileMapper : AbstractMapper<UserProfileResponse, User>() {

    /**
     * Missing text fields become "" rather than null. The phone number, the bank fields and origin
     * stay nullable.
     */
    override fun mapItem(userProfileResponse: UserProfileResponse): User {
        return User(
            id = userProfileResponse.courierId
        ).apply {
            fullName = userProfileResponse.fullname ?: ""
            role = userProfileResponse.role ?: ""
            courierStatus = userProfileResponse.courierStatus ?: ""
            courierType = userProfileResponse.courierType ?: ""
            vehiclePlate = userProfileResponse.vehiclePlate ?: ""
            vehicleType = userProfileResponse.vehicleType ?: ""
            picture = userProfileResponse.picture ?: ""
            // Normalized first, then given in local format. The result is null when the response
            // has no number or normalize gives nothing back.
            phoneNumber =
                userProfileResponse.phoneNumber?.let { PhoneNumber.normalize(it) }?.toLocalFormat()
            courierTypeValid = userProfileResponse.courierTypeValid ?: ""
            pinSet = userProfileResponse.isPinSet
            // With no bank object, all four bank fields end up null.
            bankId = userProfileResponse.bank?.bankId
            bankName = userProfileResponse.bank?.bankName
            bankAccount = userProfileResponse.bank?.bankAccount
            bankAccountName = userProfileResponse.bank?.bankAccountName
            origin = userProfileResponse.origin
        }
    }
}
