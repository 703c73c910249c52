/*
 * Push notification about a task status change that implements Parcelable by hand. A nullable
 * taskId is encoded as an int flag followed by the long only when present. status is written as
 * its enum constant name, and shipmentId may be null and is written as it is.
 * TaskNotificationCreator reads every field back in exactly the write order.
 */
package app.notification

import android.os.Parcel
import android.os.Parcelable
import com.quavivik.services.driver.domain.task.entity.TaskStatus

class TaskNotification(
    override val title: String,
    override val body: String,
    override val clickAction: String,
    override val notifyId: Int = 0,
    val taskId: Long?,
    val status: TaskStatus,
    val shipmentId: String? = ""
) : PushNotification(title, body, clickAction, notifyId) {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeString(clickAction)
        parcel.writeInt(notifyId)
        when {
            // Example: a taskId of 7 writes 1 and then 7, while null writes only 0.
            taskId == null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeLong(taskId)
            }
        }
        // The status travels as its constant name, so reading it back depends on that name still
        // existing in TaskStatus.
        parcel.writeString(status.name)
        parcel.writeString(shipmentId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskNotification> = TaskNotificationCreator()
    }

    class TaskNotificationCreator : Parcelable.Creator<TaskNotification> {
        override fun createFromParcel(parcel: Parcel): TaskNotification {
            return TaskNotification(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                taskId = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readLong()
                },
                status = TaskStatus.valueOf(parcel.readString()!!),
                shipmentId = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TaskNotification?> {
            return arrayOfNulls(size)
        }
    }
}
