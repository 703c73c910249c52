package domain

import announcement.AnnouncementList
import announcement3.AnnouncementRepository
import io.reactivex.Single

/**
 * One announcement from the locally kept list, for when the server cannot be reached. Set the id
 * first (invoke), then observe.
 */
class GetAnnouncementDetailOfflineUseCase(private val repository: AnnouncementRepository) {
    private var announcementId: Long? = null

    operator fun invoke(driverAnnouncementId: Long?) {
        announcementId = driverAnnouncementId
    }

    fun observe(): Single<AnnouncementList> = repository.getAnnouncement(announcementId ?: 0)
}
