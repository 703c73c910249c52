package app.injection2

import app.config.remote.DriverRemoteConfigSource
import app.reschedule.view.RescheduleReasonView
import app.remoteconfig.getRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quavivik.services.driver.data.RoomDatabase
import firebase.FirebaseEntry
import guide.GuideState

class DataModule {

    /**
     * Remote config instance bound to FirebaseEntry, shared by the providers below.
     */
    fun provideRemoteConfig(): FirebaseRemoteConfig {
        return getRemoteConfig(FirebaseEntry)
    }

    /**
     * The source is exposed only as GuideState, built from remote config plus the reason DAO.
     */
    fun provideRejectReasonRepository(remoteConfig: FirebaseRemoteConfig, rejectReasonListDao: RescheduleReasonView): GuideState {
        return DriverRemoteConfigSource(remoteConfig, rejectReasonListDao)
    }
    
    /**
     * The DAO is whatever getPaymentDao returns from the database.
     */
    fun provideRejectReasonDao(database: RoomDatabase): RescheduleReasonView {
        return database.getPaymentDao()
    }

}
