/*
 * Callback contract that hands a selected DropOffParcel to its implementer.
 */
package app.dropoff

import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel

interface DropOffParcelListener {
    fun onParcelSelected(task: DropOffParcel)
}
