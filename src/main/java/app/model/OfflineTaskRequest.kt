/*
 * Holds one offline task request and makes it Parcelable so it can be written to and rebuilt from
 * a Parcel. The fields are written in a fixed order, and the nested creator reads them back in
 * that same order, rebuilding taskType from its enum name and the sync flag from an int.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

import com.quavivik.services.driver.domain.task.entity.TaskType

data class OfflineTaskRequest(
    @get:JvmName("id") var id: Long,
    @get:JvmName("params") val params: String,
    @get:JvmName("taskId") val taskId: Long,
    @get:JvmName("entityId") val entityId: String,
    @get:JvmName("name") val name: String,
    @get:JvmName("createTime") val createTime: Long,
    @get:JvmName("taskType") val taskType: TaskType,
    @get:JvmName("mileAlreadySync") @set:JvmName("assignMileAlreadySync") var isMileAlreadySync: Boolean = false,
) : Parcelable {
    fun getId(): Long = id
    fun getParams(): String = params
    fun getTaskId(): Long = taskId
    fun getEntityId(): String = entityId
    fun getName(): String = name
    fun getCreateTime(): Long = createTime
    fun getTaskType(): TaskType = taskType
    fun isMileAlreadySync(): Boolean = isMileAlreadySync

    fun setMileAlreadySync(isSync: Boolean) {
        isMileAlreadySync = isSync
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order must match createFromParcel exactly; swapping two writes of the same type
        // would silently swap values.
        parcel.writeLong(id)
        parcel.writeString(params)
        parcel.writeLong(taskId)
        parcel.writeString(entityId)
        parcel.writeString(name)
        parcel.writeLong(createTime)
        // Stored by constant name, so renaming a TaskType constant makes valueOf throw on parcels
        // written earlier.
        parcel.writeString(taskType.name)
        // Written as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (isMileAlreadySync) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class OfflineTaskRequestCreator : Parcelable.Creator<OfflineTaskRequest> {
        /**
         * Each !! throws NullPointerException if a string slot holds null.
         */
        override fun createFromParcel(parcel: Parcel): OfflineTaskRequest =
            OfflineTaskRequest(
                parcel.readLong(),// id
                parcel.readString()!!,// params
                parcel.readLong(),// taskId
                parcel.readString()!!,// entityId
                parcel.readString()!!,// name
                parcel.readLong(),// createTime
                TaskType.valueOf(parcel.readString()!!),// taskType
                parcel.readInt() != 0,// isMileAlreadySync
            )

        override fun newArray(size: Int): Array<OfflineTaskRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineTaskRequest> = OfflineTaskRequestCreator()
    }
}
