/*
 * Stores delivery proofs. Reads return every proof as a Single, or one proof by id as a Maybe,
 * which may complete empty.
 */
package app.task.repository

import app.mapping.ItemIdStore
import com.quavivik.services.driver.domain.task.entity.DeliveryProof
import io.reactivex.Maybe
import io.reactivex.Single

interface DeliveryProofRepository : ItemIdStore<DeliveryProof> {
    fun getDeliveryProofs(): Single<List<DeliveryProof>>
    fun getDeliveryProofById(id: Long): Maybe<DeliveryProof>
}
