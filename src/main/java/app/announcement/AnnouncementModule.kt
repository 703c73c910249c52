/*
 * Supplies announcement dependencies without holding state: the DAO comes from the database,
 * Retrofit generates the AnnouncementApi implementation, and the repository is an
 * AnnouncementRepositoryImpl built from that API and a HistoryStore, so the API must be provided
 * first.
 */
package app.announcement

import announcement.repository.AnnouncementRepositoryImpl
import announcement3.AnnouncementRepository
import app.announcement2.HistoryStore
import com.quavivik.services.driver.data.RoomDatabase
import retrofit2.Retrofit

class AnnouncementModule {

    /**
     * The return type is inferred from getAnnouncementDao, so changing that method changes what this
     * provides.
     */
    fun provideAnnouncementDao(database: RoomDatabase) = database.getAnnouncementDao()

    fun provideAnnouncementApi(
        retrofit: Retrofit,
    ): AnnouncementApi =
        retrofit.create(AnnouncementApi::class.java)

    fun provideAnnouncementRepository(
        announcementApi: AnnouncementApi,
        announcementListDao: HistoryStore,
    ): AnnouncementRepository =
        AnnouncementRepositoryImpl(announcementApi, announcementListDao)
}
