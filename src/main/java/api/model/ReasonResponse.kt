/*
 * Gson fills these fields from snake_case JSON keys: a reason id, its text, and boolean flags
 * marking which parties or cases the reason applies to, including a pickup outside the radius.
 */
package api.model

import com.google.gson.annotations.SerializedName

data class ReasonResponse(

	@field:SerializedName("reason_id")
	var reasonId: String,

	@field:SerializedName("reason")
	var reason: String,

	@field:SerializedName("is_shipment")
	var isShipment: Boolean,

	@field:SerializedName("is_package")
	var isPackage: Boolean,

	@field:SerializedName("is_customer")
	var isCustomer: Boolean,

	@field:SerializedName("is_courier")
	var isCourier: Boolean,

	@field:SerializedName("is_shop")
	var isShop: Boolean,

	@field:SerializedName("is_pickup_outside_radius")
	var isPickUpOutsideRadius: Boolean
)
