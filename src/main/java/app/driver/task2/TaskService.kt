/*
 * Declares task and shipment data access as RxJava calls that run only when subscribed. It covers
 * courier agents, location logging, shipment status and pickup type, and Reason lists keyed by
 * transfer type, shipment ID or package ID. It also covers relation master data, which can be
 * checked locally, loaded and then cleared.
 */
package app.driver.task2

import api.model.LogLocationRequest
import api.model.PickupTypeInfo
import api.model.ShipmentStatusResponse
import app.courier2.CourierAgentResponse
import com.quavivik.services.driver.domain.other.entity.Reason
import com.quavivik.services.driver.domain.other.entity.Relation
import com.quavivik.services.driver.domain.task.entity.TransferType
import io.reactivex.Completable
import io.reactivex.Single

interface TaskService {
    fun getCourierAgents():Single<CourierAgentResponse>
    fun saveLocation(logLocationRequest: LogLocationRequest): Completable
    fun getPickupStatus(shipmentId:String):Single<ShipmentStatusResponse>
    fun getPickupType(shipmentId: String): Single<PickupTypeInfo>
    fun hasLocalRelations(): Single<Boolean>
    fun getFailReasons(shipmentId: String): Single<List<Reason>>
    fun getRelations(): Single<List<Relation>>
    /**
     * Emits a Boolean result rather than just completing, so callers can branch on it.
     */
    fun loadRelationMasterData(): Single<Boolean>
    fun getReasonsByTransfer(transferType:TransferType): Single<List<Reason>>
    fun getReasonsForShipment(shipmentId: String): Single<List<Reason>>
    fun getReasonsForPackage(packageId: String): Single<List<Reason>>
    /**
     * Returns Single<Unit>, so it emits one value on success, whereas saveLocation returns a
     * Completable and only completes.
     */
    fun clearLocalData(): Single<Unit>


}
