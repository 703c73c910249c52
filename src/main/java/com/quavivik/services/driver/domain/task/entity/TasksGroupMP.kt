/*
 * Makes a mutable list of TaskGroupMP that can be passed as a Parcelable. The overridden members
 * return the ArrayList results unchanged. Parcelling stores only the marker 1 and not the
 * TaskGroupMP elements, even though those elements are parcelable themselves, so createFromParcel
 * always yields an empty list.
 */
package com.quavivik.services.driver.domain.task.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class TasksGroupMP : ArrayList<TaskGroupMP>, Parcelable {
    constructor() : super()

    override fun contains(element: TaskGroupMP): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: TaskGroupMP): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: TaskGroupMP): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): TaskGroupMP {
        return super.removeAt(index)
    }

    override fun remove(element: TaskGroupMP): Boolean {
        return super.remove(element)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The elements are not written, so any groups held here are lost when the list goes
        // through a Parcel.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TasksGroupMP> {
        override fun createFromParcel(parcel: Parcel): TasksGroupMP {
            // The marker is read and discarded to keep the parcel position in step with
            // writeToParcel.
            parcel.readInt()
            return TasksGroupMP()
        }

        override fun newArray(size: Int): Array<TasksGroupMP?> {
            return arrayOfNulls(size)
        }
    }
}
