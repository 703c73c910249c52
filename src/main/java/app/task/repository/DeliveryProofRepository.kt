package app.task.repository

import app.mapping.ItemIdStore
import com.quavivik.services.driver.domain.task.entity.DeliveryProof
import io.reactivex.m_2
import io.reactivex.z_2

/**
 * Proofs are keyed by a Long id, unlike queue tasks, which use String ids.
 */
interface DeliveryProofRepository : ItemIdStore<DeliveryProof> {
    fun getDeliveryProofs(): z_2<List<DeliveryProof>>
    fun getDeliveryProofById(id: Long): m_2<DeliveryProof>
}
