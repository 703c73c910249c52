package app.courier2

import com.google.gson.annotations.SerializedName

/**
 * The device's FCM registration token, sent when the courier logs in or the token changes.
 */
data class SetUpFcmTokenRequest(
    @SerializedName("token") private val token: String
)
