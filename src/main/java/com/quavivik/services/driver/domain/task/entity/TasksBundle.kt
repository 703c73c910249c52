/*
 * Makes a mutable list of TaskBundle that can be passed as a Parcelable. Each list override only
 * delegates to ArrayList. Parcelling writes just the marker int 1 and none of the elements, so an
 * instance rebuilt by CREATOR is always empty, whatever it held before.
 */
package com.quavivik.services.driver.domain.task.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class TasksBundle : ArrayList<TaskBundle>, Parcelable {
    constructor()

    override fun contains(element: TaskBundle): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: TaskBundle): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: TaskBundle): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): TaskBundle {
        return super.removeAt(index)
    }

    override fun remove(element: TaskBundle): Boolean {
        return super.remove(element)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only this marker goes into the parcel. The list's contents are not written.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TasksBundle> {
        override fun createFromParcel(parcel: Parcel): TasksBundle {
            // The marker is consumed so that the parcel position stays aligned for later reads,
            // and its value is ignored.
            parcel.readInt()
            return TasksBundle()
        }

        override fun newArray(size: Int): Array<TasksBundle?> {
            return arrayOfNulls(size)
        }
    }
}
