/*
 * Describes a courier agent from JSON, mapping each snake_case key to a property through
 * SerializedName.
 */
package com.quavivik.services.driver.data.account.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use,
 * leaving keys absent from the JSON at 0, false, 0.0 or null. Keep stops shrinking from renaming
 * the fields Gson reads.
 */
@Keep
data class CourierAgentResponse(
    @SerializedName("agent_id")
    val agentId: Int = 0,

    @SerializedName("agent_code")
    val agentCode: String? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("address")
    val address: String? = null,

    @SerializedName("sub_district_id")
    val subDistrictId: Int = 0,

    @SerializedName("sub_district_name")
    val subDistrictName: String? = null,

    @SerializedName("phone")
    val phone: String? = null,

    @SerializedName("letter_code")
    val letterCode: String? = null,

    @SerializedName("location")
    val location: String? = null,

    @SerializedName("binding_code")
    val bindingCode: String? = null,

    @SerializedName("is_subscription")
    val isSubscription: Boolean = false,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("created_at")
    val createdAt: String? = null,

    @SerializedName("updated_at")
    val updatedAt: String? = null,

    @SerializedName("created_by")
    val createdBy: String? = null,

    @SerializedName("updated_by")
    val updatedBy: String? = null,

    @SerializedName("distance")
    val distance: Double = 0.0
)
