package app.repository

import app.account.UserDao
import app.courier2.CourierAgentResponse
import app.driver.task2.TaskService
import app.mapper.ReasonMapper
import app.mapper.RelationMapper
import api.model.LogLocationRequest
import api.model.PickupTypeInfo
import com.quavivik.services.driver.data.other.entity.RelationResponse
import api.model.ShipmentStatusResponse
import com.quavivik.services.driver.data.RoomDatabase
import com.quavivik.services.driver.domain.other.entity.Reason
import com.quavivik.services.driver.domain.other.entity.Relation
import com.quavivik.services.driver.domain.task.entity.TransferType
import driver.storage.DriverPreferences
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import relation.RelationDao
import shipment.network.ShipmentApi

/**
 * shipmentApi and shipmentApiV2 are separate ShipmentApi instances. Each method below uses exactly one
 * of them, so the injection order must match.
 */
class ShipmentRepositoryImpl(
    private val shipmentApi: ShipmentApi,
    private val shipmentApiV2: ShipmentApi,
    private val relationDao: RelationDao,
    private val userDao: UserDao,
    private val database: RoomDatabase,
    private val pref: DriverPreferences
) : TaskService {

    override fun getCourierAgents(): Single<CourierAgentResponse> =
        shipmentApi.getCourierAgents()

    /**
     * Location logs go through shipmentApiV2, not shipmentApi.
     */
    override fun saveLocation(logLocationRequest: LogLocationRequest): Completable =
        shipmentApiV2.postLocationLog(logLocationRequest)

    override fun getPickupStatus(shipmentId: String): Single<ShipmentStatusResponse> =
        shipmentApi.getPickupStatus(shipmentId)

    /**
     * Get pickup type of a shipment
     * @param shipmentId shipment id
     */
    override fun getPickupType(shipmentId: String): Single<PickupTypeInfo> =
        shipmentApi.getPickupType(shipmentId)

    /**
     * Emits true only when stored relations exist and a first user is found.
     */
    override fun hasLocalRelations(): Single<Boolean> {
        return Single.zip(
            relationDao.getRelations()
                .flatMap {
                    Single.just(it.isNotEmpty())
                },
            userDao.getFirst()
                .isEmpty
                .flatMap {
                    Single.just(!it)
                },
            BiFunction<Boolean, Boolean, Boolean> { t1, t2 ->
                t1 && t2
            }
        )
    }

    /**
     * Get shipment fail reasons
     * @param shipmentId shipment id
     */
    override fun getFailReasons(shipmentId: String): Single<List<Reason>> =
        shipmentApi.searchReasons(shipmentId)
            .map {
                // Keeps only reasons marked as shipment and courier but not shop. A reason with
                // all three flags set is dropped.
                ReasonMapper
                    .mapAll(it.data.filter { reason ->
                        reason.isShipment && !reason.isShop && reason.isCourier
                    })
            }

    /**
     * Get relations from local storage
     */
    override fun getRelations(): Single<List<Relation>> =
        relationDao.getRelations()

    /**
     * Load relation master data and store it locally
     */
    @Suppress("CheckResult")
    override fun loadRelationMasterData(): Single<Boolean> =
        shipmentApi.getRelationMasterData()
            .flatMap {
                // Relations are replaced synchronously inside flatMap. If refresh or insertAll
                // throws, the Single errors and true is never emitted.
                replaceRelations(it.data)
                Single.just(true)
            }

    /**
     * Replace relation
     * @param masterData relations to store
     */
    private fun replaceRelations(masterData: List<RelationResponse>) {
        // refresh must run before insertAll, so the newly mapped relations are written after it.
        relationDao.refresh()
        relationDao.insertAll(RelationMapper.mapAll(masterData))
    }

    /**
     * Get reason by type
     * @param reasonType reason type
     */
    override fun getReasonsByTransfer(reasonType: TransferType): Single<List<Reason>> =
        shipmentApiV2.getReasonsByType(reasonType.piority)
            .map { ReasonMapper.mapAll(it.data) }

    /**
     * Get list of shipment reasons
     * @param shipmentId shipment id
     */
    override fun getReasonsForShipment(shipmentId: String): Single<List<Reason>> =
        shipmentApiV2.searchReasons(shipmentId)
            .map { ReasonMapper.mapAll(it.data) }

    /**
     * Get reason for package
     * @param packageId package id
     */
    override fun getReasonsForPackage(packageId: String): Single<List<Reason>> =
        shipmentApiV2.searchReasons(packageId)
            .map { ReasonMapper.mapAll(it.data) }

    /**
     * Clear all local tables
     */
    override fun clearLocalData(): Single<Unit> =
        Single.create<Unit> {
            // Room refuses clearAllTables on the main thread, so this must be subscribed on a
            // background scheduler.
            database.clearAllTables()
            it.onSuccess(Unit)
        }

    /**
     * Read enable/disable autostart permission
     */
    fun readAutostartPermission(): Boolean = pref.autostartPermission

    /**
     * Write enable/disable autostart permission
     */
    fun writeAutostartPermission(flag: Boolean) {
        pref.autostartPermission = flag
    }

}
