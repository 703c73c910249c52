/*
 * Turns a task history response into HistoryDetail. A numeric task type picks one of two branches,
 * and pick-up and pick-up group share one of them. Each branch re-reads the untyped detail through
 * Gson as a typed response and copies its fields, passing blank strings through dashIfBlank. The
 * mapped status history also decides which TaskStatus rule applies and sets the isIgnoreAndReject
 * flag.
 */
package app.mapper

import app.extensions.dashIfBlank
import app.history.HistoryDetail
import app.history3.HistoryDetailResponse
import com.quavivik.services.driver.data.history.entity.MetaInfo
import app.mapping.AbstractMapper
import com.google.gson.Gson
import com.quavivik.services.driver.data.task.entity.HistoryDeliveryDetailResponse
import com.quavivik.services.driver.data.task.entity.HistoryPickUpDetailResponse
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType

object HistoryDetailMapper :
	AbstractMapper<HistoryDetailResponse, HistoryDetail>() {

	/**
	 * A new Gson is built on each call and reads the JSON string into cls by matching field names.
	 */
	private fun <T> parseJson(
		params: String,
		cls: Class<T>
	): T = Gson().fromJson(params, cls)

	override fun mapItem(oldItem: HistoryDetailResponse): HistoryDetail {
		val gson = Gson()
		// Entries are reversed before mapping, and a null list stays null.
		val statusHistories = oldItem.statusHistories?.reversed()?.let {
			TaskStatusItemMapper.mapAll(it)
		}
		// True for a null or an empty history; it selects the status rule below and becomes
		// isIgnoreAndReject.
		val statusFailed = statusHistories.isNullOrEmpty()

		// Any code that matches none of the three piority values becomes PICK_UP and so takes the
		// pick-up branch.
		val taskType = when (oldItem.taskType) {
			TaskType.PICK_UP.piority -> TaskType.PICK_UP
			TaskType.PICKUP_GROUP.piority -> TaskType.PICKUP_GROUP
			TaskType.DELIVERY.piority -> TaskType.DELIVERY
			else -> TaskType.PICK_UP
		}

		// With a history, an unmatched statusId becomes OTHER. Without one, a statusId equal to
		// PICKUP_REJECT.piority or REJECT.piority gives REJECT, and any other code gives IGNORE.
		val taskStatus = if (!statusFailed) {
			TaskStatus.values().firstOrNull { it.piority == oldItem.statusId } ?: TaskStatus.OTHER
		} else {
			// Without a status history the task was either rejected or ignored
			if (oldItem.statusId == TaskStatus.PICKUP_REJECT.piority || oldItem.statusId == TaskStatus.REJECT.piority) {
				TaskStatus.REJECT
			} else {
				TaskStatus.IGNORE
			}
		}

		return when (taskType) {
			TaskType.PICK_UP, TaskType.PICKUP_GROUP -> {
				// detail is serialized and re-read as HistoryPickUpDetailResponse, so only keys
				// that match that class's fields carry over.
				val historyDetailPickupResponse =
					parseJson(
						gson.toJson(oldItem.detail),
						HistoryPickUpDetailResponse::class.java
					)
				// Pick-up meta is optional; a parse failure leaves it null
				var historyMetaResponse: MetaInfo? = null
				try {
					historyMetaResponse =
						parseJson(
							gson.toJson(historyDetailPickupResponse.meta),
							MetaInfo::class.java
						)
				} catch (e: Exception) {
				}

				// taskId falls back to 0L. Pick-up rows add sender, note, shipment and group ids,
				// additionalTime and shipmentList, but no reasonId or signature.
				HistoryDetail(
					taskId = oldItem.taskId ?: 0L,
					taskType = taskType,
					createAt = historyDetailPickupResponse.historyCreatedAt,
					statusId = taskStatus,
					address = historyDetailPickupResponse.address.dashIfBlank(),
					quantity = historyDetailPickupResponse.quantity,
					bookingId = historyDetailPickupResponse.bookingId.dashIfBlank(),
					reason = historyDetailPickupResponse.reason.dashIfBlank(),

					senderName = historyDetailPickupResponse.senderName.dashIfBlank(),
					note = historyDetailPickupResponse.note.dashIfBlank(),
					shipmentId = historyDetailPickupResponse.shipmentId.dashIfBlank(),
					groupId = historyDetailPickupResponse.groupId.dashIfBlank(),

					grossWeight = historyDetailPickupResponse.weight,
					productType = historyDetailPickupResponse.productType,
					listHistoryStatus = statusHistories,
					isIgnoreAndReject = statusFailed,
					shipmentList = historyDetailPickupResponse.shipmentList?.let {
						TaskBundleShipmentMapper().mapAll(it)
					},
					additionalTime = oldItem.additionalTime,
					proofs = historyMetaResponse?.proofs
				)
			}
			TaskType.DELIVERY -> {
				val historyDetailDeliveryResponse =
					parseJson(
						gson.toJson(oldItem.detail),
						HistoryDeliveryDetailResponse::class.java
					)
				// Unlike the pick-up meta, this conversion is not inside try, so a parse exception
				// reaches the caller.
				val historyMetaResponse =
					parseJson(
						gson.toJson(historyDetailDeliveryResponse.meta),
						MetaInfo::class.java
					)
				// Delivery rows take address from recipientAddress and add reasonId, package,
				// recipient, COD, volume weight, relation and signature.
				HistoryDetail(
					taskId = oldItem.taskId ?: 0L,
					taskType = taskType,
					createAt = historyDetailDeliveryResponse.historyCreatedAt,
					statusId = taskStatus,

					address = historyDetailDeliveryResponse.recipientAddress.dashIfBlank(),
					quantity = historyDetailDeliveryResponse.quantity,
					bookingId = historyDetailDeliveryResponse.bookingId.dashIfBlank(),
					reasonId = historyDetailDeliveryResponse.reasonId,
					reason = historyDetailDeliveryResponse.reason.dashIfBlank(),

					packageId = historyDetailDeliveryResponse.packageId.dashIfBlank(),
					recipientName = historyDetailDeliveryResponse.recipientName.dashIfBlank(),
					grossWeight = historyDetailDeliveryResponse.grossWeight,
					volumeWeight = historyDetailDeliveryResponse.volumeWeight,
					productType = historyDetailDeliveryResponse.productType,
					isCod = historyDetailDeliveryResponse.isCod,
					codValue = historyDetailDeliveryResponse.codValue,
					receiverParcel = historyDetailDeliveryResponse.receiveParcel.dashIfBlank(),

					listHistoryStatus = statusHistories,
					relation = historyDetailDeliveryResponse.relation.dashIfBlank(),
					isIgnoreAndReject = statusFailed,
					proofs = historyMetaResponse.proofs,
					signature = historyMetaResponse.signature
				)
			}
		}
	}
}
