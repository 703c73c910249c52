/*
 * Builds AnnouncementListViewModel from use cases injected into its fields. The init block has
 * getComponent() inject them, so the lateinit fields are set before create runs. create always
 * builds the same view model and casts it to the requested class; Class.cast throws
 * ClassCastException when that class doesn't match.
 */
package announcement.ui

import androidx.lifecycle.ViewModel
import app.base.BaseViewModelFactory
import announcement3.AnnouncementRepository
import domain.GetAnnouncementDetailOfflineUseCase
import domain.GetAnnouncementDetailUseCase
import domain.GetAnnouncementListUseCase
import javax.inject.Inject

class AnnouncementListViewModelFactory: BaseViewModelFactory() {
    @Inject lateinit var announcementComponent: AnnouncementRepository
    @Inject lateinit var getAnnouncementDetailUseCase: GetAnnouncementDetailUseCase
    @Inject lateinit var getAnnouncementDetailOfflineUseCase: GetAnnouncementDetailOfflineUseCase
    @Inject lateinit var getAnnouncementListUseCase: GetAnnouncementListUseCase
    init {
        getComponent().inject(this)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(
            AnnouncementListViewModel(
                getAnnouncementDetailUseCase,
                getAnnouncementDetailOfflineUseCase,
                getAnnouncementListUseCase
            )
        ) as T
    }

}
