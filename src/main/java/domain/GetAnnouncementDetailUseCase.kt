package domain

import announcement.AnnouncementList
import announcement3.AnnouncementRepository
import io.reactivex.Single

/**
 * One announcement's detail from the server, which counts it as read. Set the id first
 * (invoke), then observe.
 */
class GetAnnouncementDetailUseCase(private val repository: AnnouncementRepository) {
    private var announcementId: Long? = null

    operator fun invoke(driverAnnouncementId: Long?) {
        announcementId = driverAnnouncementId
    }

    fun observe(): Single<AnnouncementList> = repository.getAnnouncementDetail(announcementId ?: 0)
}
