/*
 * Makes a mutable list of TaskBundleShipment parcelable: the companion Parceler writes the
 * elements in order with writeList, and create reads them back into a new empty instance. The
 * overridden members only forward to ArrayList.
 */
package com.quavivik.services.driver.domain.task.entity

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
class TaskBundleShipments : ArrayList<TaskBundleShipment>(), Parcelable {
  override val size: Int get() = super.size

  override fun remove(element: TaskBundleShipment): Boolean = super.remove(element)

  override fun removeAt(index: Int): TaskBundleShipment = super.removeAt(index)

  override fun contains(element: TaskBundleShipment): Boolean = super.contains(element)

  override fun indexOf(element: TaskBundleShipment): Int = super.indexOf(element)

  override fun lastIndexOf(element: TaskBundleShipment): Int = super.lastIndexOf(element)

  companion object : Parceler<TaskBundleShipments> {
    override fun create(parcel: Parcel): TaskBundleShipments =
      TaskBundleShipments().apply { parcel.readList(this, TaskBundleShipment::class.java.classLoader) }

    override fun TaskBundleShipments.write(parcel: Parcel, flags: Int) {
      parcel.writeList(this)
    }
  }
}
