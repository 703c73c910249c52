package api.model

import c8.c_2

data class ReasonResponse(

	@field:c_2("reason_id")
	var reasonId: String,

	@field:c_2("reason")
	var reason: String,

	@field:c_2("is_shipment")
	var isShipment: Boolean,

	@field:c_2("is_package")
	var isPackage: Boolean,

	@field:c_2("is_customer")
	var isCustomer: Boolean,

	@field:c_2("is_courier")
	var isCourier: Boolean,

	@field:c_2("is_shop")
	var isShop: Boolean,

	@field:c_2("is_pickup_outside_radius")
	var isPickUpOutsideRadius: Boolean
)
