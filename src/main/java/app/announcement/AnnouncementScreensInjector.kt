/*
 * Wires the announcement list factory by hand. One repository, built from the module's API and
 * DAO, is shared by the three use cases and also stored as announcementComponent.
 */
package app.announcement

import announcement.ui.AnnouncementListViewModelFactory
import com.quavivik.services.driver.data.RoomDatabase
import domain.GetAnnouncementDetailOfflineUseCase
import domain.GetAnnouncementDetailUseCase
import domain.GetAnnouncementListUseCase
import retrofit2.Retrofit

/**
 * Fills the announcement screens' view-model factory (the fields the root graph injects) from the
 * graph's first Retrofit and database, through AnnouncementModule.
 */
class AnnouncementScreensInjector(
    private val retrofit: () -> Retrofit,
    private val database: () -> RoomDatabase,
) {

    /**
     * Each call builds a new module, API, DAO and repository and invokes both suppliers once, so
     * separately injected factories do not share a repository.
     */
    fun inject(factory: AnnouncementListViewModelFactory) = with(factory) {
        val module = AnnouncementModule()
        val repository = module.provideAnnouncementRepository(
            module.provideAnnouncementApi(retrofit()), module.provideAnnouncementDao(database()))
        announcementComponent = repository
        getAnnouncementDetailUseCase = GetAnnouncementDetailUseCase(repository)
        getAnnouncementDetailOfflineUseCase = GetAnnouncementDetailOfflineUseCase(repository)
        getAnnouncementListUseCase = GetAnnouncementListUseCase(repository)
    }
}
