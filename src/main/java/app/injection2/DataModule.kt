package app.injection2

import app.config.remote.DriverRemoteConfigSource
import app.reschedule.view.RejectReasonDao
import app.remoteconfig.getRemoteConfig
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quavivik.services.driver.data.RoomDatabase
import guide.RemoteConfigSource

class DataModule {

    /**
     * Remote config instance of Firebase, shared by the providers below.
     */
    fun provideRemoteConfig(): FirebaseRemoteConfig {
        return Firebase.getRemoteConfig()
    }

    /**
     * The source is exposed only as RemoteConfigSource, built from remote config plus the reason DAO.
     */
    fun provideRemoteConfigSource(remoteConfig: FirebaseRemoteConfig, rejectReasonListDao: RejectReasonDao): RemoteConfigSource {
        return DriverRemoteConfigSource(remoteConfig, rejectReasonListDao)
    }
    
    /**
     * The DAO is whatever getRejectReasonDao returns from the database.
     */
    fun provideRejectReasonDao(database: RoomDatabase): RejectReasonDao {
        return database.getRejectReasonDao()
    }

}
