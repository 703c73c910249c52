/*
 * Converts a transfer history response into HistoryDetail. It uses the same task type rule, Gson
 * round trip and pick-up or delivery branching as HistoryDetailMapper. The differences are that
 * taskId comes from taskGroupId with no fallback, and that the status is resolved only by a
 * piority match with an OTHER fallback. There is no reject or ignore case.
 */
package app.mapper

import app.history.HistoryDetail
import app.history3.HistoryTransferDetailResponse
import com.quavivik.services.driver.data.history.entity.MetaInfo
import app.mapping.AbstractMapper
import app.extensions.dashIfBlank
import com.google.gson.Gson
import com.quavivik.services.driver.data.task.entity.HistoryDeliveryDetailResponse
import com.quavivik.services.driver.data.task.entity.HistoryPickUpDetailResponse
import com.quavivik.services.driver.domain.task.entity.TaskStatus
import com.quavivik.services.driver.domain.task.entity.TaskType

/**
 * Maps transfer history like HistoryDetailMapper but without status history, so statuses and
 * statusFailed are never set.
 */
object TaskResponseMapper :
	AbstractMapper<HistoryTransferDetailResponse, HistoryDetail>() {

	/**
	 * A new Gson is built on each call and reads the JSON string into cls by matching field names.
	 */
	private fun <T> parseJson(
		params: String,
		cls: Class<T>
	): T = Gson().fromJson(params, cls)

	override fun mapItem(oldItem: HistoryTransferDetailResponse): HistoryDetail {
		val gson = Gson()

		// Any code that equals none of the three piority values is treated as PICK_UP, which also
		// selects the pick-up branch below.
		val taskType = when (oldItem.taskType) {
			TaskType.PICK_UP.piority -> TaskType.PICK_UP
			TaskType.PICKUP_GROUP.piority -> TaskType.PICKUP_GROUP
			TaskType.DELIVERY.piority -> TaskType.DELIVERY
			else -> TaskType.PICK_UP
		}

		val taskStatus = TaskStatus.values().firstOrNull { it.piority == oldItem.statusId } ?: TaskStatus.OTHER
		return when(taskType) {
			TaskType.PICK_UP, TaskType.PICKUP_GROUP -> {
				// detail is serialized and re-read as HistoryPickUpDetailResponse, so only keys
				// named like that class's fields carry over.
				val historyDetailPickupResponse = parseJson(
					gson.toJson(oldItem.detail),
					HistoryPickUpDetailResponse::class.java
				)
				// Pick-up meta is optional; a parse failure leaves it null
				var historyMetaResponse: MetaInfo? = null
				try {
					historyMetaResponse = parseJson(
						gson.toJson(historyDetailPickupResponse.meta),
						MetaInfo::class.java
					)
				} catch (e: Exception) {
				}

				// Pick-up rows set groupId, note, sender and a mapped shipmentList. They omit
				// additionalTime, listHistoryStatus and isIgnoreAndReject, which therefore take
				// HistoryDetail's defaults.
				HistoryDetail(
					taskId = oldItem.taskGroupId,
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
					proofs = historyMetaResponse?.proofs,
					shipmentList = historyDetailPickupResponse.shipmentList?.let {
						// A new TaskBundleShipmentMapper is built for each item, and a null
						// shipmentList stays null.
						TaskBundleShipmentMapper().mapAll(it)
					},
					productType = historyDetailPickupResponse.productType
				)
			}
			TaskType.DELIVERY -> {
				val historyDetailDeliveryResponse = parseJson(
					gson.toJson(oldItem.detail),
					HistoryDeliveryDetailResponse::class.java
				)
				// Unlike the pick-up branch, this conversion is not inside try, so a parse
				// exception reaches the caller.
				val historyMetaResponse = parseJson(
					gson.toJson(historyDetailDeliveryResponse.meta),
					MetaInfo::class.java
				)

				// Delivery rows take address from recipientAddress and add reasonId, package,
				// recipient, COD, volume weight, relation and signature.
				HistoryDetail(
					taskId = oldItem.taskGroupId,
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

					relation = historyDetailDeliveryResponse.relation.dashIfBlank(),
					proofs = historyMetaResponse.proofs,
					signature = historyMetaResponse.signature
				)
			}
		}
	}
}
