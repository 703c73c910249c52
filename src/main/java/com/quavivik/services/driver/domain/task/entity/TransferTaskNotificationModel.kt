/*
 * Extends PushNotification with an optional task group id, actor and task type, and makes the
 * whole notification parcelable. writeToParcel and CREATOR.createFromParcel share one layout. The
 * title, body and clickAction strings and notifyId come first. Each optional field then follows as
 * a 0/1 presence int and its value, and enums are stored by constant name and restored with
 * valueOf.
 */
package com.quavivik.services.driver.domain.task.entity

import android.os.Parcel
import android.os.Parcelable
import app.notification.PushNotification

class TransferTaskNotificationModel(
    override val title: String,
    override val body: String,
    override val clickAction: String,
    override val notifyId: Int = 0,
    val taskGroupId: Long?,
    val actor: Actor?,
    val transferType: TaskType?
) : PushNotification(title, body, clickAction, notifyId) {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferTaskNotificationModel> =
            object : Parcelable.Creator<TransferTaskNotificationModel> {
                // The positional arguments follow the write order; for example, taskGroupId null,
                // actor REQUESTER and transferType null are read back from 0, 1, "REQUESTER", 0.
                override fun createFromParcel(source: Parcel) =
                    TransferTaskNotificationModel(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readInt(),
                        if (source.readInt() == 0) null else source.readLong(),
                        if (source.readInt() == 0) null else Actor.valueOf(source.readString()!!),
                        if (source.readInt() == 0) null else TaskType.valueOf(source.readString()!!)
                    )
                override fun newArray(size: Int) = arrayOfNulls<TransferTaskNotificationModel?>(size)
            }
    }

    /**
     * Parceling stores the constant name rather than value, and here both hold the same text.
     */
    enum class Actor(val value: String) {
        RECEIVER("RECEIVER"),
        REQUESTER("REQUESTER")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(body)
            writeString(clickAction)
            writeInt(notifyId)
            // A null id writes only the 0 flag, so the reader has to check the flag before reading
            // a long.
            if (taskGroupId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(taskGroupId)
            }
            if (actor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(actor.name)
            }
            if (transferType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(transferType.name)
            }
        }
    }
}
