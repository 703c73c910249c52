/*
 * Drop-off parcel store with weight and quantity totals, each returned as a Single of Int.
 */
package app.task.repository

import app.mapping.ItemIdStore
import com.quavivik.services.driver.domain.dropoff.entity.DropOffParcel
import com.quavivik.services.driver.domain.task.entity.EntityType
import io.reactivex.Single

interface DropOffParcelRepository : ItemIdStore<DropOffParcel> {
    /**
     * Both totals default to the DELIVERY_ORDER entity type. Passing another entityType string
     * totals a different kind.
     */
    fun getAllWeightDropOff(entityType: String = EntityType.DELIVERY_ORDER.piority): Single<Int>

    fun getAllQuantityDropOff(entityType: String = EntityType.DELIVERY_ORDER.piority): Single<Int>

    fun deleteById(id: Long)
}
