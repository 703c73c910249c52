/*
 * Agent record read from JSON by Gson, of which only the name is readable outside the class.
 * Because every parameter has a default, Kotlin also emits a no-argument constructor, and Gson
 * uses it. So keys missing from the JSON keep 0, null, false or 0.0.
 */
package app.courier2

import com.google.gson.annotations.SerializedName

data class CourierAgentResponse(
    @SerializedName("agent_id") private val agentId: Int = 0,
    @SerializedName("agent_code") private val agentCode: String? = null,
    @SerializedName("name") private val name: String? = null,
    @SerializedName("address") private val address: String? = null,
    @SerializedName("sub_district_id") private val subDistrictId: Int = 0,
    @SerializedName("sub_district_name") private val subDistrictName: String? = null,
    @SerializedName("phone") private val phone: String? = null,
    @SerializedName("letter_code") private val letterCode: String? = null,
    @SerializedName("location") private val location: String? = null,
    @SerializedName("binding_code") private val bindingCode: String? = null,
    @SerializedName("is_subscription") private val isSubscription: Boolean = false,
    @SerializedName("status") private val status: String? = null,
    @SerializedName("created_at") private val createdAt: String? = null,
    @SerializedName("updated_at") private val updatedAt: String? = null,
    @SerializedName("created_by") private val createdBy: String? = null,
    @SerializedName("updated_by") private val updatedBy: String? = null,
    @SerializedName("distance") private val distance: Double = 0.0
) {
    /**
     * Returns null when the JSON lacked a name key or held null there.
     */
    fun getName() = name
}
