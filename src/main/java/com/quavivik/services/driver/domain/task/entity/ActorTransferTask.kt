/*
 * Describes a group of courier tasks handed between a requester and a receiver courier, with
 * quantities, a time limit and the task list, and carries it across Parcel boundaries.
 * writeToParcel and CREATOR share one hand-written layout: each nullable id is preceded by a
 * presence flag and the task list by its size, so both sides must change together.
 */
package com.quavivik.services.driver.domain.task.entity

import android.os.Parcel
import android.os.Parcelable

data class ActorTransferTask(
    val transferTaskGroupId: String,
    val totalQuantity: Int,
    val courierReceiverId: Int? = null,
    val courierReceiverName: String? = null,
    val courierReceiverPhone: String? = null,
    val courierReceiverTypeValid: String? = null,
    val courierRequesterId: Int? = null,
    val courierRequesterName: String? = null,
    val courierRequesterPhone: String? = null,
    val courierRequesterTypeValid: String? = null,
    val totalTask: Int,
    val timeLimitTransfer: Long,
    val reason: String? = null,
    var tasks: List<CourierTask>
) : Parcelable {
    /**
     * Example: a receiverId of 5 makes isRequester true and returns courierReceiverPhone; a
     * receiverId of null or 0 returns courierRequesterPhone instead.
     */
    val contactToAsk: String?
        get() = if (isRequester()) {
            courierReceiverPhone
        } else {
            courierRequesterPhone
        }

    /**
     * Treats both null and 0 as no receiver, so an explicit 0 id counts the same as an absent one.
     */
    fun isRequester(): Boolean {
        return courierReceiverId != null && courierReceiverId != 0
    }

    /**
     * Only the first task decides. An empty list gives null in each comparison and so returns
     * false.
     */
    fun isPickUp(): Boolean {
        return tasks.firstOrNull()?.taskType == TaskType.PICK_UP || tasks.firstOrNull()?.taskType == TaskType.PICKUP_GROUP
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActorTransferTask> =
            object : Parcelable.Creator<ActorTransferTask> {
                // Every read mirrors writeToParcel: each nullable id is a flag int, followed by
                // the value only when the flag is nonzero, so a null round-trips as a single 0.
                override fun createFromParcel(parcel: Parcel): ActorTransferTask =
                    ActorTransferTask(
                        transferTaskGroupId = parcel.readString()!!,
                        totalQuantity = parcel.readInt(),
                        courierReceiverId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        courierReceiverName = parcel.readString(),
                        courierReceiverPhone = parcel.readString(),
                        courierReceiverTypeValid = parcel.readString(),
                        courierRequesterId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        courierRequesterName = parcel.readString(),
                        courierRequesterPhone = parcel.readString(),
                        courierRequesterTypeValid = parcel.readString(),
                        totalTask = parcel.readInt(),
                        timeLimitTransfer = parcel.readLong(),
                        reason = parcel.readString(),
                        tasks = MutableList(parcel.readInt()) {
                            // Decodes each task in turn from the same parcel, after the count read
                            // just before.
                            CourierTask.CREATOR.createFromParcel(parcel)
                        }
                    )

                override fun newArray(size: Int): Array<ActorTransferTask?> = arrayOfNulls(size)
            }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(transferTaskGroupId)
            writeInt(totalQuantity)
            // Writes 0 for null, or 1 followed by the id, so createFromParcel can tell an absent
            // id from a real 0 id.
            when(courierReceiverId) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(courierReceiverId)
                }
            }
            writeString(courierReceiverName)
            writeString(courierReceiverPhone)
            writeString(courierReceiverTypeValid)
            when(courierRequesterId) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    writeInt(courierRequesterId)
                }
            }
            writeString(courierRequesterName)
            writeString(courierRequesterPhone)
            writeString(courierRequesterTypeValid)
            writeInt(totalTask)
            writeLong(timeLimitTransfer)
            writeString(reason)
            // Writes the count first, so the reader knows how many CourierTask blocks follow in
            // this same parcel.
            writeInt(tasks.size)
            tasks.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
