/*
 * Supplies shipment networking and storage objects. It builds two ShipmentApi instances from two
 * Retrofit clients and takes the relation DAO from the Room database. It then combines these with
 * the user DAO, the database and the driver preferences into a ShipmentRepositoryImpl, which it
 * exposes as TaskService.
 */
package shipment.network

import app.account.UserDao
import driver.storage.DriverPreferences
import app.driver.task2.TaskService
import app.repository.ShipmentRepositoryImpl
import com.quavivik.services.driver.data.RoomDatabase
import relation.RelationDao
import retrofit2.Retrofit

class ShipmentApiModule {

    fun provideShipmentApi(
        retrofit: Retrofit
    ): ShipmentApi = retrofit.create(ShipmentApi::class.java)

    /**
     * This uses the same interface as provideShipmentApi. Only the Retrofit instance passed in
     * differs, so the caller decides which client configuration it gets.
     */
    fun provideShipmentApiV2(
        retrofitV2: Retrofit
    ): ShipmentApi = retrofitV2.create(ShipmentApi::class.java)

    fun provideRelationDao(database: RoomDatabase): RelationDao = database.getRelationDao()

    /**
     * The argument order must match ShipmentRepositoryImpl's constructor. Both ShipmentApi
     * parameters share a type, so swapping them would still compile.
     */
    fun provideRelationRepository(
        shipmentApi: ShipmentApi,
        shipmentApiV2: ShipmentApi,
        relationDao: RelationDao,
        userDao: UserDao,
        roomDatabase: RoomDatabase,
        sharedPrefs: DriverPreferences,
    ): TaskService =
        ShipmentRepositoryImpl(
            shipmentApi,
            shipmentApiV2,
            relationDao,
            userDao,
            roomDatabase,
            sharedPrefs,
        )
}
