/*
 * Carries a batch of location log entries, which Gson writes as a JSON object holding one "logs"
 * array.
 */
package api.model

import com.google.gson.annotations.SerializedName

data class LogLocationRequest(

	@SerializedName("logs")
	var logs: List<LogEntry>
) {
	/**
	 * Ids not set stay null, and coordinates not set are sent as 0.0.
	 */
	data class LogEntry(

		@SerializedName("action")
		var action: String,

		@SerializedName("package_id")
		var packageId: String? = null,

		@SerializedName("shipment_id")
		var shipmentId: String? = null,

		@SerializedName("task_id")
		var taskId: Long? = null,

		@SerializedName("latitude")
		var latitude: Double = 0.0,

		@SerializedName("longitude")
		var longitude: Double = 0.0
	)
}
