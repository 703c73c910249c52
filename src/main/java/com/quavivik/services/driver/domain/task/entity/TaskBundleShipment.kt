/*
 * Holds one shipment of a task bundle as a parcelable value, and its Converter turns shipment
 * lists into Gson JSON text and back.
 */
package com.quavivik.services.driver.domain.task.entity

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.parcelize.Parcelize

@Parcelize
data class TaskBundleShipment(
  var shipmentId: String,

  val statusId: TaskStatus,

  val productType: ProductType,

  val quantity: Int,

  val weight: Double,

  val address: String,

  var isPickedUp: Boolean = false,

  var recipientName: String?,

  val rawShipmentId: String,

  var groupId: String?,

  val isAvailableReschedule: Boolean = false,

  ): Parcelable {
  class Converter {
    /**
     * Gson is built on first use and then reused by this Converter instance.
     */
    private val gson: Gson by lazy {
      Gson()
    }

    fun toString(list: List<TaskBundleShipment>?): String? {
      return gson.toJson(list)
    }

    fun toTaskType(value: String?): List<TaskBundleShipment>? {
      // The TypeToken subclass keeps the List element type that erasure would drop, so Gson
      // rebuilds TaskBundleShipment objects instead of maps.
      val listType = object : TypeToken<List<TaskBundleShipment>>() {}.type
      return gson.fromJson(value, listType)
    }
  }
}
