/*
 * Builds the task layer's dependencies: TaskApi clients from Retrofit, DAOs from the Room
 * database, and a CourierTaskRepositoryImpl handed out as TaskRepository. The four TaskApi
 * providers share one body, so each client differs only through the Retrofit instance it is given.
 */
package app.di.providers

import app.courier.task.CourierTaskRepositoryImpl
import driver.storage.DriverPreferences
import app.db.OfflineTaskRequestDao
import app.task.repository.CourierQueueTaskRepository
import app.task.repository.CourierTaskRepository
import app.task.repository.DeliveryProofRepository
import app.task.repository.DropOffParcelRepository
import app.task2.TaskRepository
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quavivik.services.driver.data.RoomDatabase
import retrofit2.Retrofit

@Suppress("TooManyFunctions")
class TaskModule {

    fun provideTaskApi(retrofit: Retrofit): TaskApi =
        retrofit.create(TaskApi::class.java)

    fun provideTaskApiV2(retrofit: Retrofit): TaskApi =
        retrofit.create(TaskApi::class.java)

    fun provideTaskApiV3(retrofit: Retrofit): TaskApi =
        retrofit.create(TaskApi::class.java)

    fun provideTaskApiV4(retrofit: Retrofit): TaskApi =
        retrofit.create(TaskApi::class.java)

    /**
     * These return types are inferred from the database getters, so changing a getter changes what
     * the provider exposes.
     */
    fun provideTaskDao(database: RoomDatabase) =
        database.getCourierTaskDao()

    fun provideDeliveryProofDao(database: RoomDatabase) =
        database.getDeliveryProofDao()

    fun provideQueueTaskDao(database: RoomDatabase) =
        database.getQueueTaskDao()

    /**
     * Arguments reach the constructor by position, and the four TaskApi arguments share a type, so
     * swapping them would still compile. The cast makes the declared return type TaskRepository,
     * so callers see only that interface.
     */
    fun provideTaskRepository(
        taskApi: TaskApi,
        taskApiV2: TaskApi,
        taskApiV3: TaskApi,
        taskApiV4: TaskApi,
        taskDao: CourierTaskRepository,
        queueTaskDao: CourierQueueTaskRepository,
        offlineTaskRequestDao: OfflineTaskRequestDao,
        dropOffParcelDao: DropOffParcelRepository,
        pref: DriverPreferences,
        deliveryProofDao: DeliveryProofRepository,
        remoteConfig: FirebaseRemoteConfig
    ) = CourierTaskRepositoryImpl(
        taskApi,
        taskApiV2,
        taskApiV3,
        taskApiV4,
        taskDao,
        queueTaskDao,
        offlineTaskRequestDao,
        dropOffParcelDao,
        pref,
        deliveryProofDao,
        remoteConfig
    ) as TaskRepository
}
