/*
 * Groups a task's shipments under one groupId and carries them between components through a
 * hand-written Parcelable. A nullable list is marked in the parcel by a presence flag. The nested
 * Converter stores bundle lists as JSON for Room. Whether the bundle can be rescheduled is derived
 * from its shipments.
 */
package com.quavivik.services.driver.domain.task.entity

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

data class TaskBundle(
  val groupId: String,

  var shipmentList: List<TaskBundleShipment>? = null
) : Parcelable {

  /**
   * An empty list gives true. A null list gives false, because the isEmpty check is not true and
   * the ?: falls back to false. Otherwise every shipment must allow rescheduling: [yes, no] gives
   * false.
   */
  val isAvailableReschedule: Boolean
    get() = if (shipmentList?.isEmpty() == true) {
      true
    } else {
      shipmentList?.all {
        it.isAvailableReschedule
      } ?: false
    }

  class Converter {
    private val gson by lazy { Gson() }

    @TypeConverter
    fun toString(taskBundle: List<TaskBundle>?): String? = gson.toJson(taskBundle)

    @TypeConverter
    fun toTaskType(data: String?): List<TaskBundle>? = gson.fromJson(
      data,
      object : TypeToken<List<TaskBundle>>() {}.type
    )
  }

  class Creator : Parcelable.Creator<TaskBundle> {
    /**
     * The first int is the presence flag, where 0 means a null list. Otherwise a count follows,
     * then that many shipments, mirroring writeToParcel.
     */
    override fun createFromParcel(parcel: Parcel): TaskBundle = TaskBundle(
      parcel.readString()!!,
      if (parcel.readInt() == 0) {
        null
      } else {
        val temp = parcel.readInt()
        ArrayList<TaskBundleShipment>(temp).apply {
          repeat(temp) {
            // Each element is read by TaskBundleShipment's own creator, which matches the
            // per-element writeToParcel call on the write side.
            add(parcelableCreator<TaskBundleShipment>().createFromParcel(parcel))
          }
        }
      }
    )

    override fun newArray(size: Int): Array<TaskBundle?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<TaskBundle> = Creator()
  }

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
    writeString(groupId)
    // The var property is copied to a local so that Kotlin can smart-cast it after the null check.
    val list = shipmentList
    if (list == null) {
      // Example layouts: a null list gives [groupId, 0], and two shipments give [groupId, 1, 2,
      // s1, s2].
      writeInt(0)
    } else {
      writeInt(1)
      writeInt(list.size)
      list.forEach {
        it.writeToParcel(this, flags)
      }
    }
  }
}
