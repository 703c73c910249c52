package api.model

import c8.c_2

data class LogLocationRequest(

	@c_2("logs")
	var logs: List<Data>
) {
	/**
	 * Only action is required; ids stay null and both coordinates stay 0.0 unless given.
	 */
	data class Data(

		@c_2("action")
		var action: String,

		@c_2("package_id")
		var packageId: String? = null,

		@c_2("shipment_id")
		var shipmentId: String? = null,

		@c_2("task_id")
		var taskId: Long? = null,

		@c_2("latitude")
		var latitude: Double = 0.0,

		@c_2("longitude")
		var longitude: Double = 0.0
	)
}
